/*
 * Plain BaseData holder pairing a demand name, investname, with its int ID.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ActTopicWeekDemandInfo extends BaseData
{
	public String investname;
	public int ID;
}
