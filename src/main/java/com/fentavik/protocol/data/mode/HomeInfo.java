/*
 * Home page payload with three lists: actionList, activities in act and advertisement images in
 * adPics.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;

public class HomeInfo extends BaseData {
	public ArrayList<KeTaoHomeActionInfor> actionList;
	public ArrayList<HomeActionInfo> act; // 活动 列表
	public ArrayList<AdsInfo> adPics; // 广告 列表
}
