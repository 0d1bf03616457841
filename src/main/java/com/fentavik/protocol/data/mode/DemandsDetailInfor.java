/*
 * Plain BaseData holder for a demand detail page: contact, description, price with its unit,
 * industry and location, an int status, share fields and page url.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class DemandsDetailInfor extends  BaseData{

    public String contactName;
    public String descript;
    public String title;
    public String userId;
    public String price;
    public String unit;
    public int status;
    public String industryTypeDesc;
    public String province;
    public String city;
    public String url;
    public String shareUrl;
    public String shareTitle;
    public String shareContent;
    public String shareImg;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    public boolean isfavorite;



}
