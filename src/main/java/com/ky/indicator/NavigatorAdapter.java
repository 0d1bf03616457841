/*
 * Supplies the count, title views and indicator from which CommonNavigator.setAdapter builds its
 * row.
 */
package com.ky.indicator;

import android.content.Context;

public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerIndicator getIndicator(Context context);

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
