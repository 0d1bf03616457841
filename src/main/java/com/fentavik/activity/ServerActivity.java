/*
 * Shows a customer-service web page in a WebView and routes the page's file uploads to an image
 * picker. onCreate builds a channel label from the phone number, app name and user id, URL-encodes
 * it onto the service URL, and setupWebView configures the view and loads that URL. When the page
 * asks for a file, onShowFileChooser keeps the callback and checkPermission asks for storage, then
 * camera permission; onRequestPermissionsResult re-enters checkPermission after each grant.
 * openImagePicker starts the picker with request code 1, and onActivityResult passes the first
 * chosen path to the kept callback, or null when the pick is not successful.
 */
package com.fentavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.imnjh.imagepicker.SImagePicker;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.utils.PickerUtils;
import com.fentavik.web.JsBridge;
import com.fentavik.web.ServerChromeClient;

import java.io.File;
import java.util.ArrayList;

public class ServerActivity extends SideTransitionBaseActivity implements ServerChromeClient.FileChooserCallback {

    private WebView webView;
    private String serviceUrl;

    private ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser; answered in onActivityResult, or with null when a permission is
     * refused.
     */
    public ValueCallback<Uri[]> fileChooserCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Label is phone + "+" + app name + "app", with the user id appended when there is one;
        // with phone "P", app name "N" and id "7" it is "P+Napp7", and with no id it is "P+Napp".
        String userName = TextUtils.isEmpty(UserUtils.getUserId()) ? UserUtils.getPhoneNumber() + "+" + getResources().getString(R.string.app_name)
                + "app" : UserUtils.getPhoneNumber() + "+" + getResources().getString(R.string.app_name)
                + "app" + UserUtils.getUserId();

        // Without a configured URL a fixed default is used. A configured URL must already contain
        // a query string, because the channel is appended, URL-encoded, with "&".
        if (TextUtils.isEmpty(ServerUrls.getInstance().customerServiceUrl)) {
            serviceUrl = "https://tb.53kf.com/code/client/YOUR_CLIENT_ID/6?u_cust_id=999&device=android&custom_channel=" + Uri.encode(userName);
        } else {
            serviceUrl = ServerUrls.getInstance().customerServiceUrl + "&custom_channel=" + Uri.encode(userName);
        }
        initContentView(getString(R.string.service), R.layout.server_activity_layout, true, R.id.ll_touch_view);
        setTitleOption(false);
        webView = (WebView) findViewById(R.id.wv);

        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        setupWebView();

    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // Pages that declare no charset are decoded as GB2312.
        webSettings.setDefaultTextEncodingName("gb2312");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets an HTTPS page load some HTTP subresources, such
            // as images, instead of blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }
        });

        // The chrome client is given this activity, which implements its FileChooserCallback, so
        // file requests from the page arrive at onShowFileChooser.
        webView.setWebChromeClient(new ServerChromeClient(this));

        // 添加JS回调类
        webView.addJavascriptInterface(new JsBridge(this), "Android");

        // Downloads are not handled inside the WebView; any non-empty URL is handed to an app that
        // can view it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (!TextUtils.isEmpty(url)) {
                    openExternalUrl(url);
                }
            }
        });


        webView.loadUrl(serviceUrl);


    }

    /**
     * startActivity here is the SideTransitionBaseActivity override, so the slide-in animation
     * also plays when the viewer opens.
     */
    private void openExternalUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        i.setData(uri);
        startActivity(i);
    }

    /**
     * Returning true tells the WebView this activity owns the callback; it must later get an
     * onReceiveValue call, with null on cancel or refusal.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooserCallback = filePathCallback;
        checkPermission();
        return true;
    }

    // 先申请存储权限，再申请相机权限，都通过后打开图片选择
    private void checkPermission() {
        // Request codes 103 (storage) and 100 (camera) are the only ones
        // onRequestPermissionsResult acts on.
        if (requestPermissionIfNeeded(this, "android.permission.WRITE_EXTERNAL_STORAGE", 103)) {
            // Above API 22 the camera permission is requested at run time; on API 22 and below,
            // isCameraAvailable decides between opening the picker and calling
            // checkSetPermissions.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (requestPermissionIfNeeded(this, "android.permission.CAMERA", 100)) {
                    openImagePicker();
                }
            } else {
                if (isCameraAvailable()) {
                    openImagePicker();
                } else {
                    checkSetPermissions(R.string.camera_permission_plugin, "android.permission.CAMERA");
                }
            }
        }
    }

    /**
     * A grant goes on with the next permission or the picker; a refusal answers the page as a
     * cancelled pick does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 103 || requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant the whole chain runs again from the top, so storage is checked
                // once more before the camera step.
                checkPermission();
            } else if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
        }
    }

    private void openImagePicker() {
        SImagePicker imagePicker = SImagePicker.from(this);
        imagePicker.pickText(R.string.common_confirm);// 确定按钮文字
        imagePicker.pickMode(1);
        imagePicker.showCamera(true);
        imagePicker.pickerConfig(PickerUtils.getPickerConfig());
        // Request code 1 is the one onActivityResult matches for the picked files.
        imagePicker.forResult(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1.判断响应码是否成功
        if (resultCode == Activity.RESULT_OK) {// 选择成功
            if (requestCode == 1) {
                try {
                    // The picker returns the selected paths under this extra; only the first path
                    // is passed on.
                    ArrayList<String> result = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");

                    if (result != null && result.size() > 0) {
                        // Below API 21 the single-Uri callback gets the file; from API 21 on, the
                        // Uri[] callback gets a one-element array.
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (uploadCallback == null) {
                                return;
                            }

                            Uri uri = Uri.fromFile(new File(result.get(0)));
                            uploadCallback.onReceiveValue(uri);
                        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (fileChooserCallback == null) {
                                return;
                            }

                            Uri uri = Uri.fromFile(new File(result.get(0)));
                            Uri[] results = new Uri[]{uri};
                            fileChooserCallback.onReceiveValue(results);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A result other than RESULT_OK answers whichever callbacks are set with null.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
        }
    }
}
