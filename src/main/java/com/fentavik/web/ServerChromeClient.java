/*
 * Forwards the WebView's file-chooser request to the callback given at construction, so the
 * hosting screen picks the files and returns them through filePathCallback.
 */
package com.fentavik.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's file chooser to the screen.
 */
public class ServerChromeClient extends WebChromeClient {
    /**
     * Same signature as WebChromeClient.onShowFileChooser; returning true means the implementer
     * has taken charge of filePathCallback.
     */
    public interface FileChooserCallback {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  FileChooserParams fileChooserParams);
    }

    private final FileChooserCallback callback;

    public ServerChromeClient(FileChooserCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return callback.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
