/*
 * Shows an agreement page in a WebView, taking the title and the page type from the launching
 * intent; only type 1 is mapped to a page address.
 */
package com.fentavik.activity.login;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;

/**
 * 协议的界面
 */
public class AgreementActivity extends SideTransitionBaseActivity {

    /**
     * Defaults to 1 when the intent carries no type extra.
     */
    private int type = 1;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        String title = intent.getStringExtra("title");
        initContentView(title, R.layout.agreement_activity, true, R.id.topic_view);
        initWebView();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_agreement_activity);
        // Returning true consumes long presses, so the WebView opens no text-selection menu on
        // this page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        String url = "";

        // Any type other than 1 leaves the address as an empty string.
        if (type == 1) {
            url = "http://service.example/app/server/serviceagree.aspx";
        }

        WebSettings webSettings = webView.getSettings();

        // setMixedContentMode exists only from API level 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        webView.loadUrl(url);
    }
}
