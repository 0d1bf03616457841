/*
 * Only passes the context on to LinearLayoutManager and adds no behavior.
 */
package com.sch.rfview.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Stand-in for com.sch.rfview's vertical layout manager.
 */
public class AnimRFLinearLayoutManager extends LinearLayoutManager {
    public AnimRFLinearLayoutManager(Context context) {
        super(context);
    }
}
