package com.ky.syntask.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences; the application class hands in its context at start.
 */
public class PrefUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    static SharedPreferences prefs() {
        return context.getSharedPreferences("fentavik", Context.MODE_PRIVATE);
    }

    /**
     * The chosen channel as JSON, or "" when none was chosen.
     */
    public static String getChannelInfo() {
        return prefs().getString("channel_info", "");
    }

    public static void saveChannelInfo(String channelInfo) {
        prefs().edit().putString("channel_info", channelInfo).apply();
    }
}
