/*
 * Draws the image clipped to a rounded rectangle: each draw rebuilds one reused path to the view's
 * current size, with a 6-density-pixel corner radius, and clips the canvas to it around the normal
 * image drawing.
 */
package com.ky.keyiimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners (6dp).
 */
public class RoundAngleImageView extends ImageView {
    private final Path clip = new Path();

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 6 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the clip from applying to anything
        // drawn on this canvas later.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
