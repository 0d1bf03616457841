package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;

/**
 * Reply to binding a mobile number; only the code and message matter.
 */
public class ThirdBindMobileFirstResponse extends BaseResponse {
}
