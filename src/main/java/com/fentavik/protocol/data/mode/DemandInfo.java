/*
 * Plain BaseData holder for one demand list entry: title, industry, type, price and location as
 * text, an int id, and the channelUserId, channelId and yunId strings.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class DemandInfo extends BaseData {

    public String channelUserId;
    public String channelId;
    public int id;
    public String industry;
    public String title;
    public String demandType;
    public String price;
    public String city;
    public String province;
    public String yunId;





}
