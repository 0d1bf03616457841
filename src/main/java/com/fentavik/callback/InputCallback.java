package com.fentavik.callback;

import android.os.Bundle;

/**
 * Answer of a dialog: confirm with what was entered, or cancel.
 */
public interface InputCallback {
    void onConfirm(Bundle param);

    void cancel();
}
