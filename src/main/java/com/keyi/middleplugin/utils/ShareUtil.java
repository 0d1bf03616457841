/*
 * Builds a plain-text ACTION_SEND intent and opens the system chooser, using the share title as
 * the chooser's title.
 */
package com.keyi.middleplugin.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares through the system share sheet: title as subject, content and link as text.
 */
public class ShareUtil {
    public static void share(Context context, String title, String content, String url, String image) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder text = new StringBuilder();
        // Text is the content, a newline, then the link; with empty content and a null url the
        // text is empty.
        if (!TextUtils.isEmpty(content)) {
            text.append(content).append('\n');
        }
        text.append(url == null ? "" : url);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(send, title));
    }
}
