package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * A channel (a city's site on the platform).
 */
public class CityMatchInfo extends BaseData {
    public String channelName;
    public String logo;
    public String channelPlace;
    public String channelId;
    public String channelUserId;
    public String yunId;
}
