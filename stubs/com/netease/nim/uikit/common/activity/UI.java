package com.netease.nim.uikit.common.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the messaging UI kit's base screen (a messaging service, not rebuilt): a plain
 * support FragmentActivity.
 */
public class UI extends FragmentActivity {
}
