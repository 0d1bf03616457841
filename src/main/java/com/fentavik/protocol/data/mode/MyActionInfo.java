/*
 * Plain BaseData holder for one of the user's activities, with an int audit state and a nested
 * ReasonInfo.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class MyActionInfo extends BaseData {
	public int eId;
	public String eName;//标题
	public String eTime;//展示时间
	public String eLogo;//logo
	public int auditState;//个人审核状态
	public ReasonInfo reason;

	/**
	 * An inner class, not static, so each instance is tied to an enclosing MyActionInfo.
	 */
	public class ReasonInfo extends BaseData {
		public String log;//原因
		public String addtime;//时间
		public String checkstatus;//审核状态
	}
}
