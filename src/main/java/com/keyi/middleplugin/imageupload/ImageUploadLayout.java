/*
 * Shows picked image files as square cells in a GridLayout that it adds to the container,
 * rebuilding every cell whenever the list changes. Paths arrive through setImageList or addImages,
 * and their server addresses through bindUploadedUrls. getImageUrls joins the addresses of the
 * paths still shown, in list order. When deletable is set, tapping an image removes it. A trailing
 * add cell calls the OnAddImageClickListener and is shown while fewer than maxCount images are
 * present.
 */
package com.keyi.middleplugin.imageupload;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A grid of picked images inside the given container, with an add cell while fewer than max are
 * there. Each picked path is paired with the address it got when uploaded.
 */
public class ImageUploadLayout {
    private final Context context;
    private final GridLayout grid;
    private final boolean deletable;
    private final int maxCount;
    private final int cellSize;
    /**
     * setImageList adopts the caller's list object itself, so removals made here also change that
     * list.
     */
    private ArrayList<String> images = new ArrayList<String>();
    /**
     * Maps a local path to its uploaded address. Entries remain after an image is removed, but
     * getImageUrls only reads paths still in images.
     */
    private final HashMap<String, String> uploadedUrls = new HashMap<String, String>();
    private OnAddImageClickListener addListener;

    public ImageUploadLayout(Context context, LinearLayout container, boolean deletable, int columns, int maxCount) {
        this.context = context;
        this.deletable = deletable;
        this.maxCount = maxCount;
        // Cells are screen width / (columns + 1) pixels square; for example, a 1080 px screen with
        // 3 columns gives 270 px cells.
        cellSize = context.getResources().getDisplayMetrics().widthPixels / (columns + 1);
        grid = new GridLayout(context);
        grid.setColumnCount(columns);
        container.addView(grid);
    }

    public void setOnAddImageClickListener(OnAddImageClickListener listener) {
        addListener = listener;
    }

    public void setImageList(ArrayList<String> list) {
        images = list;
        refresh();
    }

    /**
     * The count is not limited here; while the list is at or above maxCount, the add cell stays
     * hidden.
     */
    public void addImages(ArrayList<String> paths) {
        images.addAll(paths);
        refresh();
    }

    public void bindUploadedUrls(ArrayList<String> paths, ArrayList<String> urls) {
        // Pairs paths and urls by position and stops at the shorter list: 3 paths with 2 urls
        // binds only the first two. A repeated path keeps the later url.
        for (int i = 0; i < paths.size() && i < urls.size(); i++) {
            uploadedUrls.put(paths.get(i), urls.get(i));
        }
    }

    /**
     * The uploaded addresses of the shown images, comma separated; "" when there are none.
     */
    public String getImageUrls() {
        StringBuilder sb = new StringBuilder();
        for (String path : images) {
            String url = uploadedUrls.get(path);
            if (url != null) {
                // A comma goes only before the second and later addresses, and paths with no
                // address are skipped, so 3 images with 2 known addresses give "u1,u2".
                sb.append(sb.length() > 0 ? "," : "").append(url);
            }
        }
        return sb.toString();
    }

    private void refresh() {
        grid.removeAllViews();
        for (final String path : images) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A path that cannot be decoded gives a null bitmap and so a blank cell.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            if (deletable) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first path equal to this string and rebuilds; other copies
                        // of a duplicate path stay shown.
                        images.remove(path);
                        refresh();
                    }
                });
            }
            grid.addView(image, cellParams());
        }
        // Example: with maxCount 9, the add cell shows for 0 to 8 images and disappears at 9.
        if (images.size() < maxCount) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(28);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.LTGRAY);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onAddImageClick();
                    }
                }
            });
            grid.addView(add, cellParams());
        }
    }

    private GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = cellSize;
        params.height = cellSize;
        params.setMargins(4, 4, 4, 4);
        return params;
    }
}
