/*
 * Plain BaseData holder for a company detail page: its url, the userId and the four share fields.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class CompanyDetailInfo extends BaseData {
    public String shareContent;
    public String shareImg;
    public String shareTitle;
    public String shareUrl;
    public String url;
    public String userId;
}
