/*
 * Loads images from an address into an ImageView through Glide, center-cropped to the view. One
 * shared instance serves all callers, and displayCircle shows the result as a circle.
 */
package com.ky.syntask.image;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads remote images into views with Glide.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).centerCrop().into(view);
    }

    public void displayCircle(String url, final ImageView view) {
        // asBitmap makes Glide hand a Bitmap to the target, which setResource needs in order to
        // build the rounded drawable.
        Glide.with(view.getContext()).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                // setCircular draws the bitmap inside a circle whose diameter is the bitmap's
                // shorter side.
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            }
        });
    }
}
