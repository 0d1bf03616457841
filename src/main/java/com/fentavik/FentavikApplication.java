package com.fentavik;

import android.app.Application;

import com.ky.syntask.utils.PrefUtil;

/**
 * Gives the request, user and settings helpers the app's context.
 */
public class FentavikApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefUtil.init(this);
    }
}
