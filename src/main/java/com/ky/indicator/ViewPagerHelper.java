/*
 * Links a ViewPager to a MagicIndicator by forwarding page selections.
 */
package com.ky.indicator;

import android.support.v4.view.ViewPager;

/**
 * Keeps an indicator on the pager's current page.
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // The current page is applied at once, since the listener only fires on later changes.
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
