package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One live event card on the home page.
 */
public class KeTaoHomeActionInfor extends BaseData {
    public int actionId;
    public String actionImg;
    public String actionTitle;
    public String actionSponsor;
    public String actionStateDesc;
}
