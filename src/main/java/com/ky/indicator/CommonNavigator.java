/*
 * Places the adapter's title views in equal-width slots of a horizontal LinearLayout and stacks
 * the adapter's indicator over the same area. onPageSelected sets each title's selected state,
 * then moves the indicator to the chosen title.
 */
package com.ky.indicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A row of page titles with the indicator drawn over it.
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(NavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Width 0 with weight 1 gives each title an equal share of the row; the cast requires
            // every title view to be a View.
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public void onPageSelected(final int index) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            ((IPagerTitleView) titleContainer.getChildAt(i)).onSelected(i == index);
        }
        // The indicator move is deferred with post. An index beyond the titles leaves the
        // indicator where it is, though every title is still marked unselected.
        if (indicator != null && index < titleContainer.getChildCount()) {
            post(new Runnable() {
                @Override
                public void run() {
                    indicator.onPageSelected(titleContainer.getChildAt(index));
                }
            });
        }
    }
}
