package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One banner ad: its picture and the link a tap opens.
 */
public class AdsInfo extends BaseData {
    public String pic;
    public String link;
}
