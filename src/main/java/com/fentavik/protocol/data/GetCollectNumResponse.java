/*
 * Extends BaseResponse with data, a list of CollectNumInfo entries, each pairing a channel with a
 * count.
 */
package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.fentavik.protocol.data.mode.CollectNumInfo;

import java.util.ArrayList;

public class GetCollectNumResponse extends BaseResponse {

    public ArrayList<CollectNumInfo> data;
}
