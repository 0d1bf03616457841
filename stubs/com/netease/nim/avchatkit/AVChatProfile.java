package com.netease.nim.avchatkit;

/**
 * Stand-in for the call kit's state (a call service, not rebuilt): no call is ever in progress.
 */
public class AVChatProfile {
    private static final AVChatProfile instance = new AVChatProfile();

    public static AVChatProfile getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return false;
    }
}
