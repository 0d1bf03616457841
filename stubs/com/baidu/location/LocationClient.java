package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the location SDK's client (a device, not rebuilt). It reports one fix taken from a
 * setting: the system property fentavik.location, else the resource string stand_in_location,
 * "province,city,district".
 */
public class LocationClient {
    private final Context context;
    private BDLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; Baidu's client applies options such as the scan span.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        String setting = System.getProperty("fentavik.location");
        if (setting == null) {
            setting = context.getString(context.getResources().getIdentifier("stand_in_location", "string",
                    context.getPackageName()));
        }
        final String[] parts = (setting + ",,").split(",", -1);
        // One fix only, from a setting, not from GPS or network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onReceiveLocation(new BDLocation(parts[0], parts[1], parts[2]));
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
