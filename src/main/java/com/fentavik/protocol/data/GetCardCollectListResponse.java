/*
 * Reply whose data field holds the list of cards in the holder.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.CardCollectListInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class GetCardCollectListResponse extends BaseResponse {
    public ArrayList<CardCollectListInfo> data;
}
