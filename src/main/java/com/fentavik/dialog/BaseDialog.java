/*
 * Base for the app's dialogs, which applies the shared my_dialog_styles theme in its only
 * constructor.
 */
package com.fentavik.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fentavik.R;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
        super(context, R.style.my_dialog_styles);
    }
}
