package com.fentavik.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.keyi.middleplugin.utils.ToastUtil;

/**
 * Opens a banner ad's link: a web address in a browser, anything else as the app action it names
 * (the science-week page has the action com.fentavik.action.ACT_TOPIC_WEEK).
 */
public class AdUtils {
    public static void openAd(Context context, String link) {
        Intent intent;
        if (link.startsWith("http://") || link.startsWith("https://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } else {
            intent = new Intent(link);
            intent.setPackage(context.getPackageName());
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, link);
        }
    }
}
