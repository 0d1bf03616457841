/*
 * Reply whose data field holds a single channel, not a list.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.CityMatchInfo;
import com.ky.syntask.protocol.data.BaseResponse;

public class CityMatchResponse extends BaseResponse {
    public CityMatchInfo data;
}
