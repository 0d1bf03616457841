/*
 * Keeps play positions per url in preferences; a null url saves nothing and reads 0.
 */
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for JiaoZi's saved play positions, kept per url in preferences.
 */
public class JZUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE);
    }

    static void saveProgress(Context context, String url, int position) {
        if (url != null) {
            prefs(context).edit().putInt(url, position).apply();
        }
    }

    static int getSavedProgress(Context context, String url) {
        return url == null ? 0 : prefs(context).getInt(url, 0);
    }

    /**
     * null clears every saved position.
     */
    public static void clearSavedProgress(Context context, String url) {
        if (url == null) {
            prefs(context).edit().clear().apply();
        } else {
            prefs(context).edit().remove(url).apply();
        }
    }
}
