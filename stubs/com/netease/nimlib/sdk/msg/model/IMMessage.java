package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * Stand-in for the messaging SDK's message: which session it belongs to and its text.
 */
public class IMMessage implements Serializable {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;

    /**
     * Only here constructible; NIM's IMMessage is an interface that MessageBuilder creates.
     */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, String content) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }
}
