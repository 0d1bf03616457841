/*
 * Plain BaseData holder for one activity row on the home page, plus its numeric eId.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class HomeActionInfo extends BaseData {
	public String eName;// 标题
	public String eCompanyName;// 公司名
	public int eId;
	public String eTime;// 时间
	public String eLogo;// logo
}
