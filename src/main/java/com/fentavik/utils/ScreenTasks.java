/*
 * Tracks the threads a screen starts so cancelAll can interrupt them together, and keeps at most
 * one loading dialog at a time. addThread both records and starts a thread. Threads stay in the
 * list until cancelAll, which also hides the dialog. showError is static and needs no instance.
 */
package com.fentavik.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fentavik.R;
import com.fentavik.dialog.LoadingDialog;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.utils.TaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The request threads, loading dialog and error toasts of one screen or page; its threads are
 * cancelled when it goes.
 */
public class ScreenTasks {
    /**
     * Threads are interrupted, not joined; whether each one stops depends on its own code.
     */
    private final List<Thread> threads = new ArrayList<Thread>();
    private LoadingDialog loadingDialog;

    public void addThread(Thread thread) {
        threads.add(thread);
        thread.start();
    }

    /**
     * Cancelling the dialog cancels the task it waits for.
     */
    public void showLoadingDialog(Context context, final TaskUtil.TaskThread thread) {
        // Any earlier dialog is dismissed first, so a second call replaces it instead of stacking
        // two.
        hideLoadingDialog();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // With a null thread the dialog still cancels, but nothing is interrupted.
                if (thread != null) {
                    thread.interrupt();
                }
            }
        });
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next showLoadingDialog
        // starts fresh.
        loadingDialog = null;
    }

    public static void showError(Context context, KyException exception) {
        // A null exception or an empty message falls back to the generic network error text.
        String message = exception != null ? exception.getMessage() : null;
        ToastUtil.show(context, TextUtils.isEmpty(message) ? context.getString(R.string.exception_net_error) : message);
    }

    public void cancelAll() {
        hideLoadingDialog();
        for (Thread thread : threads) {
            thread.interrupt();
        }
        threads.clear();
    }
}
