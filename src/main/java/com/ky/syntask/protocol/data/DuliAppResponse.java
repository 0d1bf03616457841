/*
 * Reply carrying the channel the app serves. UserUtils saves its data as JSON, and TaskUtil posts
 * its channelId with each request.
 */
package com.ky.syntask.protocol.data;

import com.ky.syntask.protocol.data.mode.BaseData;

public class DuliAppResponse extends BaseResponse {
    public DuliApp data;

    /**
     * The channel the app currently serves.
     */
    public static class DuliApp extends BaseData {
        public String channelName;
        public String logo;
        public String channelPlace;
        public String channelId;
        public String channelUserId;
        public String yunId;
    }
}
