/*
 * Plain BaseData holder for one technology item: picture, name and int ID.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ActTopicWeekTecInfo extends BaseData
{
public String pic;
public String tecname;
public int ID;
}
