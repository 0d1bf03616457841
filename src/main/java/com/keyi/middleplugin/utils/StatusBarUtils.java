package com.keyi.middleplugin.utils;

import android.app.Activity;
import android.view.View;

/**
 * Keeps a screen's content below a status bar it draws under.
 */
public class StatusBarUtils {
    public static void setPadding(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(0, height, 0, 0);
    }
}
