/*
 * Reply whose data field holds a single LiveDetailInfo object.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.LiveDetailInfo;
import com.ky.syntask.protocol.data.BaseResponse;

public class LiveDetailInfoResponse extends BaseResponse {
    public LiveDetailInfo data;
}
