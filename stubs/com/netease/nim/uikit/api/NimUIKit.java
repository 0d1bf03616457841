package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.business.session.SessionActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in for the messaging UI kit (a sign-in and messaging service, not rebuilt): login accepts
 * any account with a token, and sessions open in a plain message screen.
 */
public class NimUIKit {
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            callback.onFailed(302);
            return;
        }
        callback.onSuccess(info);
    }

    public static void startP2PSession(Context context, String sessionId) {
        startSession(context, sessionId, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String teamId) {
        startSession(context, teamId, SessionTypeEnum.Team);
    }

    private static void startSession(Context context, String sessionId, SessionTypeEnum type) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", type);
        context.startActivity(intent);
    }
}
