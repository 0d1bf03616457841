/*
 * Extends BaseResponse with data, one ActTopicWeekVideoInfo holding a single video's details.
 */
package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.fentavik.protocol.data.mode.ActTopicWeekVideoInfo;

public class ActTopicWeekVideoDetailResponse extends BaseResponse {
    public ActTopicWeekVideoInfo data; // 科普视频详细信息
}
