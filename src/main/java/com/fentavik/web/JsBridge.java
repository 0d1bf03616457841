package com.fentavik.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * What the customer-service page's script may call, as "Android".
 */
public class JsBridge {
    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
