/*
 * Plain BaseData holder for one service list entry: name, orgtype, fuwutype, logo, province, city
 * and area, a page url, userId and the four share fields.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ServiceInfo extends BaseData
{
	public String orgtype;
	public String fuwutype;
	public String companyname;
	public String logo;
	public String province;
	public String city;
	public String area;
	public String shareContent;
	public String shareImg;
	public String shareTitle;
	public String shareUrl;
	public String url;
	public String userId;
}
