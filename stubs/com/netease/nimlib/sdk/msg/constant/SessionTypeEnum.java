package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the messaging SDK's session kinds.
 */
public enum SessionTypeEnum {
    P2P, Team
}
