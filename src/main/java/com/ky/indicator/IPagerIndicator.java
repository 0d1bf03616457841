package com.ky.indicator;

import android.view.View;

/**
 * The mark under the current page's title.
 */
public interface IPagerIndicator {
    void onPageSelected(View title);
}
