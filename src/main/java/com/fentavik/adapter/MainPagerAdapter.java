/*
 * Starts with an empty page list, so the pager shows nothing until setFragments supplies the
 * pages.
 */
package com.fentavik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The main screen's tab pages, handed in after construction.
 */
public class MainPagerAdapter extends FragmentListAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm, new ArrayList<Fragment>());
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        // Notifying lets the pager re-read getCount after the swap.
        notifyDataSetChanged();
    }
}
