/*
 * Plain BaseData holder for one recommended college: name, logo, location and other text fields,
 * an int ID, the collegeUserId string and createtime kept as text.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ActTopicWeekCollegeInfo extends BaseData
{
	public String logo;
	public String companyname;
	public String hangyes;
	public String property;
	public String place;
	public int ID;
	public String collegeUserId;
	public String createtime;
}
