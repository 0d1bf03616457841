/*
 * Plain BaseData holder for a live entry, keeping both a numeric status and its text form
 * statusStr beside the title, image and int id.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ActTopicWeekLiveInfo extends BaseData
{
public int id;
public String title;
public String img;
public String statusStr;
public int status;
}
