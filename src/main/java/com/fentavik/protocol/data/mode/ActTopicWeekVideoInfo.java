/*
 * Plain BaseData holder for one video: an int ID, title, description, and the video and cover URLs
 * as strings.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ActTopicWeekVideoInfo extends BaseData
{
 	public int ID;
	public String title;
	public String videourl;
	public String  coverurl;
	public String desc;

}
