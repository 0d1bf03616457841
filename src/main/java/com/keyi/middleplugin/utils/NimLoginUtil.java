package com.keyi.middleplugin.utils;

import android.content.Context;

import com.ky.syntask.protocol.data.LoginResponse;
import com.ky.syntask.utils.PrefUtil;

/**
 * Remembers the messaging account and token the user logged in with.
 */
public class NimLoginUtil {
    public static void saveLoginInfo(LoginResponse.LoginInfo info) {
        PrefUtil.getContext().getSharedPreferences("nim_login", Context.MODE_PRIVATE).edit()
                .putString("account", info.userId).putString("token", info.token).apply();
    }
}
