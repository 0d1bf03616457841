/*
 * Reply whose data field holds the list of card exchange records.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.CardRecordListInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class GetCardRecordListResponse extends BaseResponse {
    public ArrayList<CardRecordListInfo> data;
}
