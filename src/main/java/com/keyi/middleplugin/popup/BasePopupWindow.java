package com.keyi.middleplugin.popup;

import android.widget.PopupWindow;

/**
 * Base of the app's popups; each sets its own content, size and animation.
 */
public class BasePopupWindow extends PopupWindow {
}
