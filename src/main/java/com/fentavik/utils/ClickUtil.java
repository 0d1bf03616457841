package com.fentavik.utils;

import android.os.SystemClock;

/**
 * Drops a tap that follows the previous one within half a second.
 */
public class ClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
