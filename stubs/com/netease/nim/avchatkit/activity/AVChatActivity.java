package com.netease.nim.avchatkit.activity;

import android.app.Activity;

/**
 * Stand-in for the call kit's call screen (a call service, not rebuilt): an empty screen.
 */
public class AVChatActivity extends Activity {
}
