/*
 * Plain BaseData holder for one company list entry: name, type, hangye, lingyu, logo, province,
 * city and area, a page url, userId and the four share fields.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class CompanyListInfo extends BaseData
{
public String companyname;
public String companytype;
public String hangye;
public String logo;
public String lingyu;
public String shareContent;
public String shareImg;
public String shareTitle;
public String shareUrl;
public String province;
public String city;
public String area;
public String url;
public String userId;

}
