package com.keyi.middleplugin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A network error, shown longer than an ordinary toast.
 */
public class ErrorToast {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
