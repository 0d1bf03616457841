/*
 * Adds slide transitions to every activity built on it: startActivity and startActivityForResult
 * play push_right_in for the incoming screen, and finish plays the theme's close-exit animation
 * for the leaving one. onCreate reads that animation id from the current theme once and keeps it
 * in exitAnimResId for finish to use.
 */
package com.fentavik.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.fentavik.R;

/**
 * 带侧滑切换动画的BaseActivity
 */
public class SideTransitionBaseActivity extends BaseActivity {

    /**
     * 0 when the theme defines no close-exit animation, which makes finish run with no exit
     * animation.
     */
    protected int exitAnimResId;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so it overrides the transition for this close.
        overridePendingTransition(0, exitAnimResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取主题中的关闭动画，用于finish时的退出动画
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
        int resId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(resId, new int[] { android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation });
        exitAnimResId = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // An exit animation of 0 keeps the current screen still while the new one slides in.
        overridePendingTransition(R.anim.push_right_in, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, 0);
    }
}
