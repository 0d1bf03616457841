package com.netease.nim.avchatkit.constant;

/**
 * Stand-in for the call kit's intent extra names.
 */
public class AVChatExtras {
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_ACCOUNT = "account";
}
