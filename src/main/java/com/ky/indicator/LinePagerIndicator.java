/*
 * Draws a filled bar lineHeight pixels tall along the bottom edge, spanning the horizontal bounds
 * of the last selected title view.
 */
package com.ky.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A line under the current title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineHeight;
    private float left;
    private float right;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setStartInterpolator(Interpolator interpolator) {
    }

    public void setEndInterpolator(Interpolator interpolator) {
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    @Override
    public void onPageSelected(View title) {
        // The title's bounds are relative to its parent. In CommonNavigator both the title row and
        // this view fill the navigator, so the bounds line up.
        left = title.getLeft();
        right = title.getRight();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before any selection, left and right are both 0, so the bar has no width; with
        // lineHeight 0 it has no height.
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
