package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.LoginResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * The start-up reply: the logged-in user as the server has them now.
 */
public class LoadingResponse extends BaseResponse {
    public LoadingData data;

    public static class LoadingData extends BaseData {
        public LoginResponse.LoginInfo user;
    }
}
