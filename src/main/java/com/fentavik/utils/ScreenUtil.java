/*
 * Reads screen size in pixels and converts dp to pixels. The forms without a context use the
 * system display metrics.
 */
package com.fentavik.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A size laid out for a 360dp-wide screen, scaled to this screen's width.
     */
    public static int scaleSize(int size) {
        android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Screen width in dp divided by 360 gives the scale factor. At 1080px and density 3 the
        // width is 360dp, so 36 stays 36; on a 411dp screen, 36 becomes 41.
        return Math.round(size * metrics.widthPixels / metrics.density / 360f);
    }
}
