/*
 * Message dialog with an optional title, scrollable content, a confirm button, and a cancel button
 * that setCancelText makes visible. Constructors store the texts first and then call initViews,
 * which reads them to fill or hide the views. Clicks go either through a ConfirmListener or, via
 * setCallback, through an InputCallback whose confirm receives an empty Bundle.
 */
package com.fentavik.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.callback.InputCallback;

public class ConfirmDialog extends BaseDialog {

    private Context context;
	private String title;
	private TextView titleView;
	private String content;
	private TextView contentView;
	private String confirmText;
	private TextView confirmView;
	private ConfirmListener confirmListener;

	public ConfirmDialog(Context context, String title, String content) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		initViews();
	}

    /**
     * A dialog without title; the message, buttons and callback are set afterwards.
     */
    public ConfirmDialog(Context context) {
        // Passing null for both makes initViews hide the title view and set null content text.
        this(context, null, null);
    }

    public ConfirmDialog(Context context, String title, String content, String confirmText) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        initViews();
    }

    /**
     * Runs inside the constructors, so setMessage and the other setters can touch the views right
     * after construction.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.confirm_dialog_layout, null, false);
		setContentView(view);
		
		titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
		contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        confirmView = (TextView) view.findViewById(R.id.tv_dialog_confirm);

		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}

        // An empty or null confirmText keeps whatever label the layout gives the button.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

		contentView.setText(content);
		// Lets long content scroll inside its TextView instead of stretching the dialog.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no listener set, the tap is ignored and the dialog stays open. With one,
				// the dialog closes before the listener runs.
				if (null != confirmListener) {
					dismiss();
					confirmListener.click();
				}
			}
		});
	}

	public void setMessage(String message) {
		contentView.setText(message);
	}

	public void setConfirmText(String text) {
		confirmView.setText(text);
	}

	/**
	 * Shows the cancel button with this text.
	 */
	public void setCancelText(String text) {
		// Looked up on the dialog rather than kept in a field. This works because the constructor
		// has already set the content view.
		TextView cancelView = (TextView) findViewById(R.id.tv_dialog_cancel);
		cancelView.setText(text);
		cancelView.setVisibility(View.VISIBLE);
	}

	/**
	 * Confirm reaches onConfirm and cancel reaches cancel; both close the dialog.
	 */
	public void setCallback(final InputCallback callback) {
		// Replaces any listener given to setOnConfirmListener. Dismissal on confirm still comes
		// from the click handler set in initViews.
		confirmListener = () -> callback.onConfirm(new Bundle());
		findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				callback.cancel();
			}
		});
	}

	public void setOnConfirmListener(ConfirmListener listener) {
		this.confirmListener = listener;
	}

	public interface ConfirmListener {
		void click();
	}
	
	public void setTitleText(String title){
		
	}
}
