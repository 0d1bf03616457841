/*
 * Reply to a login. UserUtils saves its data as the logged-in user, and its token is posted with
 * later requests.
 */
package com.ky.syntask.protocol.data;

import com.ky.syntask.protocol.data.mode.BaseData;

public class LoginResponse extends BaseResponse {
    public LoginInfo data;

    public static class LoginInfo extends BaseData {
        public String userId;
        public String token;
        public String account;
        public String userName;
        public String facePhoto;
        public String mobile;
        public String useras;
    }
}
