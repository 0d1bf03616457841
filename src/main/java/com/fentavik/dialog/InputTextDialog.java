/*
 * Dialog with a title, an EditText and an optional description line, which reports the trimmed
 * input to an InputCallback. The setters only store values; the views are built in onCreate, which
 * Dialog runs when it is first shown or created. So setTitleText, setInitialText and
 * setNumericOnly must be called before that to take effect. Neither button closes the dialog,
 * which leaves dismissal to the callback or the caller.
 */
package com.fentavik.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.callback.InputCallback;

/**
 * @des 文本内容录入窗口
 */
public class InputTextDialog extends BaseDialog implements View.OnClickListener {

	
    private Context context;
    private String title = "";
    private TextView titleView;
    private String initialText = "";
    private EditText inputView;
    private String describe = "";
    private boolean numericOnly = false;
    private TextView describeView;
    private TextView cancelView;
    private TextView confirmView;
    private InputCallback callback;

    public InputTextDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.input_text_dialog, null, false);
        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.tv_input_text_title);
        inputView = (EditText) view.findViewById(R.id.et_input_text_content);
        describeView = (TextView) view.findViewById(R.id.tv_input_text_describe);
        cancelView = (TextView) view.findViewById(R.id.tv_input_text_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_input_text_confirm);


    	// An empty title leaves the layout's default title text in place.
    	if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    	
    	if(!TextUtils.isEmpty(initialText)) {
    		inputView.setText(initialText);
    	}
    	
        // Switches to digit input only when requested; false keeps the layout's input type.
        if (numericOnly) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    	
        // The description row collapses completely when there is nothing to show.
        if (!TextUtils.isEmpty(describe)) {
            describeView.setVisibility(View.VISIBLE);
            describeView.setText(describe);
        } else {
            describeView.setVisibility(View.GONE);
        }


        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

    }

    public void setOnInputListener(InputCallback callback) {
        this.callback = callback;
    }
    
    public void setInitialText(String text) {
    	this.initialText = text;
    }
    
    public void setNumericOnly(boolean numericOnly) {
    	this.numericOnly = numericOnly;
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input_text_cancel:
                // Without a callback, the tap does nothing.
                if (callback != null) {
                    callback.cancel();
                }
                break;
            case R.id.tv_input_text_confirm:
                if (callback != null) {
                    // Surrounding whitespace is dropped, so an entry of only spaces arrives as an
                    // empty string under the key com.fentavik.string.
                    String text = inputView.getText().toString().trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.fentavik.string", text);
                    callback.onConfirm(bundle);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in the constructor, so the stored settings are read
        // once, at creation.
        initViews();
    }

}
