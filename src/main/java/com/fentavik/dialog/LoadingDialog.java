/*
 * Loading dialog in the loading_dialog_styles theme that shows an animated image. All of its setup
 * happens in the constructor.
 */
package com.fentavik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fentavik.R;

public class LoadingDialog extends Dialog {

    private LayoutInflater inflater;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_styles);

        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.loading_progressbar_layout, null);

        ImageView progressBar = (ImageView) view.findViewById(R.id.loading_progressbar);
        // The image's background must be an AnimationDrawable or this cast fails. The animation is
        // started before the view is attached to the dialog.
        AnimationDrawable animation = (AnimationDrawable) progressBar.getBackground();
        animation.start();

        setContentView(view);
    }

}
