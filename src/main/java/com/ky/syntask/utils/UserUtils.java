/*
 * Keeps the logged-in user as JSON under one preference key, with a cached object in memory that
 * getLoginInfo fills from the preference on first use. The user getters go through isLogin and
 * turn a missing field into "". getToken instead parses the preference afresh on every call.
 * saveLoginInfo replaces both copies, and setMobile edits both in place. The channel is stored
 * apart under its own key and parsed on each read.
 */
package com.ky.syntask.utils;

import com.google.gson.Gson;
import com.ky.syntask.protocol.data.DuliAppResponse;
import com.ky.syntask.protocol.data.LoginResponse;

/**
 * The logged-in user, kept in the app's preferences. getLoginInfo returns one shared object; the
 * request token is read from what was saved.
 */
public class UserUtils {
    /**
     * Stays null while nothing is saved, so getLoginInfo then reads the preference again on every
     * call.
     */
    private static LoginResponse.LoginInfo loginInfo;

    public static synchronized LoginResponse.LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            loginInfo = saved();
        }
        return loginInfo;
    }

    /**
     * What was saved, read afresh; null when nothing is.
     */
    private static LoginResponse.LoginInfo saved() {
        String json = PrefUtil.prefs().getString("login_info", "");
        return json.length() == 0 ? null : new Gson().fromJson(json, LoginResponse.LoginInfo.class);
    }

    /**
     * null logs the user out.
     */
    public static synchronized void saveLoginInfo(LoginResponse.LoginInfo info) {
        loginInfo = info;
        // commit writes before returning. An empty string is what saved() reads as logged out.
        PrefUtil.prefs().edit().putString("login_info", info == null ? "" : new Gson().toJson(info)).commit();
    }

    public static void saveUser(LoginResponse.LoginInfo user) {
        saveLoginInfo(user);
    }

    public static boolean isLogin() {
        LoginResponse.LoginInfo info = getLoginInfo();
        return info != null && info.userId != null && info.userId.length() > 0;
    }

    private static String field(String value) {
        return value == null ? "" : value;
    }

    public static String getUserId() {
        return isLogin() ? getLoginInfo().userId : "";
    }

    public static String getUserName() {
        return isLogin() ? field(getLoginInfo().userName) : "";
    }

    public static String getFacePhoto() {
        return isLogin() ? field(getLoginInfo().facePhoto) : "";
    }

    public static String getPhoneNumber() {
        return isLogin() ? field(getLoginInfo().mobile) : "";
    }

    public static String getAccount() {
        return isLogin() ? field(getLoginInfo().account) : "";
    }

    public static String getUserAs() {
        return isLogin() ? field(getLoginInfo().useras) : "";
    }

    public static String getToken() {
        LoginResponse.LoginInfo saved = saved();
        return saved == null ? "" : field(saved.token);
    }

    /**
     * Only the mobile changes in what is saved, so the saved request token stays.
     */
    public static synchronized void setMobile(String mobile) {
        LoginResponse.LoginInfo info = getLoginInfo();
        // Does nothing when logged out. Otherwise the cached object and a fresh parse of the saved
        // JSON both get the new mobile, and only the fresh copy is written back.
        if (info != null) {
            info.mobile = mobile;
            LoginResponse.LoginInfo saved = saved();
            saved.mobile = mobile;
            PrefUtil.prefs().edit().putString("login_info", new Gson().toJson(saved)).commit();
        }
    }

    public static void saveDuliApp(DuliAppResponse.DuliApp duliApp) {
        PrefUtil.prefs().edit().putString("duli_app", new Gson().toJson(duliApp)).apply();
    }

    public static DuliAppResponse.DuliApp getDuliApp() {
        String json = PrefUtil.prefs().getString("duli_app", "");
        // Each call parses the saved JSON afresh, so callers get a new object every time, and
        // changes made to it are not saved.
        return json.length() == 0 ? null : new Gson().fromJson(json, DuliAppResponse.DuliApp.class);
    }
}
