/*
 * Extends BaseResponse with data, a single ActTopicWeekHomeInfo for the activity home page.
 */
package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.fentavik.protocol.data.mode.ActTopicWeekHomeInfo;

public class ActTopicWeekHomeResponse extends BaseResponse {
    public ActTopicWeekHomeInfo data; // 活动首页信息
}
