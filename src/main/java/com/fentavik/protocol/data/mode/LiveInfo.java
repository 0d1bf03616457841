/*
 * Plain BaseData holder for one live list entry: actionId, title, sponsor, image, begin time, and
 * state as both an int and its text.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class LiveInfo extends BaseData {
	public int actionId;
	public String actionSponsor;
	public String actionTitle;
	public String actionImg;
    public String actionBeginTime;
	public int actionState;
	public String actionStateDesc;
	
}
