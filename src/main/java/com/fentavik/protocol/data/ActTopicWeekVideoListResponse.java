/*
 * Extends BaseResponse with data, a list of ActTopicWeekVideoInfo entries, one per video.
 */
package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.fentavik.protocol.data.mode.ActTopicWeekVideoInfo;

import java.util.ArrayList;

public class ActTopicWeekVideoListResponse extends BaseResponse {
    public ArrayList<ActTopicWeekVideoInfo> data; // 科普视频列表信息
}
