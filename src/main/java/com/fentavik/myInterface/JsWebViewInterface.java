package com.fentavik.myInterface;

/**
 * What a page's script may call on its screen.
 */
public interface JsWebViewInterface {
    void setTitle(String title);
}
