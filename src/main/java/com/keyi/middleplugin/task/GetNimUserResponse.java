/*
 * Response whose data holds the user's messaging account id and token, on top of BaseResponse's
 * common fields.
 */
package com.keyi.middleplugin.task;

import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * The user's messaging account token.
 */
public class GetNimUserResponse extends BaseResponse {
    public NimUser data;

    public static class NimUser extends BaseData {
        public String accid;
        public String token;
    }
}
