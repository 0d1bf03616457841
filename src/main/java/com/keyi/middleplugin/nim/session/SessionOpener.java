/*
 * Opens a NimUIKit chat screen, either with one account or with a team, given an account id or a
 * team id.
 */
package com.keyi.middleplugin.nim.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens a one-to-one or a team conversation.
 */
public class SessionOpener {
    public static void openP2P(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void openTeam(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
