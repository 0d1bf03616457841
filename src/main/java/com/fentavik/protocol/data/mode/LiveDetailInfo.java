/*
 * Plain BaseData holder for one live activity's detail: activity fields, its state as both int and
 * text, whether live is allowed, the host user, the room id, the publish and play addresses, and
 * share fields.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class LiveDetailInfo extends BaseData {
	public int actionId;
	public String actionImg;
	public String actionTitle;
	public String actionDate;
	public String actionTime;
	public String actionPlace;
	public String actionSponsor;
	public int actionState;
	public boolean canLive;
	public String actionStateDesc;
	public String actionSummary;
	public String actionContent;
	public String liveCoverUrl;// 直播封面
	public String userName;
	public String facePhoto;
	public String roomId;
	public String finalPublishUrl;
	public String finalPlayHlsUrl;
	public String finalPlayRtmpUrl;
	public String shareUrl;
	public String shareContent;
	public String shareTitle;
	public String shareImg;
	/**
	 * Held as a String rather than a boolean, so callers compare its text.
	 */
	public String isVertical; // 是否竖屏
}
