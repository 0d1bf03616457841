package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Stand-in for the messaging SDK's entry point; it hands out the in-memory message service.
 */
public class NIMClient {
    private static final MsgService msgService = new MsgService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) msgService;
    }
}
