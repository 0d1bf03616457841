/*
 * Plain BaseData holder for one offline activity: title, image, time, province and city, a detail
 * url, an int price and its state as int and text.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class OfflineInfo extends BaseData {
	public String actTitle;
	public int actState;//活动状态
	public String actStateDesc;
	public String actImg;//线下活动 图片
	public String actTime;
	public String province;//地址
	public String city;//地址
	public String actDetailUrl;
	public int actPrice;
}
