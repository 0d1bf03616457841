package com.fentavik.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.utils.ScreenTasks;
import com.fentavik.view.ContentView;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.utils.TaskUtil;


/**
 * Base of every screen: a title bar (back, title, right text, two image buttons) above the screen's
 * layout, the screen's request threads (cancelled when it goes), the loading dialog, error toasts
 * and permission helpers.
 */
public class BaseActivity extends FragmentActivity {
    protected TextView titleView;
    protected TextView rightTextView;
    protected ImageView firstButton;
    protected ImageView secondButton;
    private final ScreenTasks tasks = new ScreenTasks();

    /**
     * With hideKeyboardOnTouch, a touch on the view touchViewId closes the soft keyboard.
     */
    public void initContentView(String title, int layoutId, boolean hideKeyboardOnTouch, int touchViewId) {
        initContentView(title, layoutId, null, hideKeyboardOnTouch, touchViewId);
    }

    /**
     * rightText, when not empty, shows the title bar's right text, whose tap calls
     * onRightButtonClick.
     */
    public void initContentView(String title, int layoutId, String rightText, boolean hideKeyboardOnTouch,
                                int touchViewId) {
        ContentView contentView = new ContentView.ContentViewBuilder().hasBackBtn(true).setTitle(title)
                .setlayout(layoutId).build();
        initContentView(contentView);
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(View.VISIBLE);
        }
        if (hideKeyboardOnTouch && touchViewId != 0) {
            findViewById(touchViewId).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return false;
                }
            });
        }
    }

    public void initContentView(ContentView contentView) {
        setContentView(R.layout.base_activity_layout);
        getLayoutInflater().inflate(contentView.layoutId, (ViewGroup) findViewById(R.id.fl_base_content), true);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        rightTextView = (TextView) findViewById(R.id.tv_title_bar_right);
        firstButton = (ImageView) findViewById(R.id.iv_title_bar_right_btn1);
        secondButton = (ImageView) findViewById(R.id.iv_title_bar_right_btn2);
        if (contentView.title != null) {
            titleView.setText(contentView.title);
        } else if (contentView.titleId != 0) {
            titleView.setText(contentView.titleId);
        }
        View back = findViewById(R.id.ll_title_back);
        back.setVisibility(contentView.hasBackBtn ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstButtonClick();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        refreshTitleButton(contentView.firstDrawableId);
        setButtonImage(secondButton, contentView.secondDrawableId);
    }

    private void setButtonImage(ImageView button, int resId) {
        button.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        if (resId != 0) {
            button.setImageResource(resId);
        }
    }

    /**
     * Shows the first title button with the given image; 0 hides it.
     */
    protected void refreshTitleButton(int resId) {
        setButtonImage(firstButton, resId);
    }

    /**
     * Shows or hides the title bar's right-hand options.
     */
    protected void setTitleOption(boolean show) {
        findViewById(R.id.ll_title_option).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A title of up to two lines; callable from any thread.
     */
    protected void setTitleHas2Floor(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleView.setMaxLines(2);
                titleView.setText(title);
            }
        });
    }

    /**
     * The first title button; by default it asks the screen to act on its data (onLoadData).
     */
    protected void onFirstButtonClick() {
        onLoadData();
    }

    protected void onLoadData() {
    }

    protected void onRightButtonClick() {
    }

    protected void onShareClick() {
    }

    /**
     * Starts the thread; it is interrupted when the screen is destroyed.
     */
    public void addThread(Thread thread) {
        tasks.addThread(thread);
    }

    public void showLoadingDialog(TaskUtil.TaskThread thread) {
        tasks.showLoadingDialog(this, thread);
    }

    public void hideLoadingDialog() {
        tasks.hideLoadingDialog();
    }

    public void onTaskError(int code, KyException exception) {
        ScreenTasks.showError(this, exception);
    }

    /**
     * true when the permission is held; otherwise it is asked for and false is returned.
     */
    public boolean requestPermissionIfNeeded(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public boolean isCameraAvailable() {
        try {
            Camera camera = Camera.open();
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tells the user which permission to turn on in the system settings.
     */
    public void checkSetPermissions(int messageId, String permission) {
        ToastUtil.show(this, getString(messageId));
    }

    @Override
    protected void onDestroy() {
        tasks.cancelAll();
        super.onDestroy();
    }
}
