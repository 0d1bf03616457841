/*
 * Extends BaseResponse with data, a list of ActTopicWeekLiveInfo entries for expert lecture live
 * items.
 */
package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.fentavik.protocol.data.mode.ActTopicWeekLiveInfo;

import java.util.ArrayList;

public class ActTopicWeekExpertLiveListResponse extends BaseResponse {
    public ArrayList<ActTopicWeekLiveInfo> data; // 专家讲堂直播信息
}
