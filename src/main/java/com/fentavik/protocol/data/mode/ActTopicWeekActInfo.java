/*
 * Plain BaseData holder for the organiser's name, logo and numeric eid.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ActTopicWeekActInfo extends BaseData
{
	public String name;
	public String logo;
	public int eid;
	
}
