/*
 * A centred text title that switches colour and scale when its page is selected.
 */
package com.ky.indicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A title that takes the selected colour and grows a little when its page is current.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * The colour is applied at once, so the title shows the normal colour before any selection.
     */
    public void setNormalColor(int color) {
        normalColor = color;
        setTextColor(color);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    @Override
    public void onSelected(boolean selected) {
        setTextColor(selected ? selectedColor : normalColor);
        // Selected titles scale to 110% around the view's centre, the default pivot; unselected
        // titles return to 100%.
        setScaleX(selected ? 1.1f : 1f);
        setScaleY(selected ? 1.1f : 1f);
    }
}
