package com.fentavik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentavik.R;
import com.fentavik.dialog.LoadingDialog;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.utils.TaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that builds its view once (createView into rootView, then initView) and loads its data
 * once, the first time it is shown (lazyLoad).
 */
public abstract class LazyBaseFragment extends Fragment {
    protected View rootView;
    private boolean loaded;
    private final List<Thread> threads = new ArrayList<Thread>();
    private LoadingDialog loadingDialog;

    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            createView(inflater, container, savedInstanceState);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (!loaded && rootView != null && isResumed() && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    public void addThread(Thread thread) {
        threads.add(thread);
        thread.start();
    }

    public void showLoadingDialog(final TaskUtil.TaskThread thread) {
        hideLoadingDialog();
        if (getActivity() == null) {
            return;
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setOnCancelListener(dialog -> {
            if (thread != null) {
                thread.interrupt();
            }
        });
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void onTaskError(int code, KyException exception) {
        if (getActivity() == null) {
            return;
        }
        String message = exception != null ? exception.getMessage() : null;
        ToastUtil.show(getActivity(), TextUtils.isEmpty(message) ? getString(R.string.exception_net_error) : message);
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        for (Thread thread : threads) {
            thread.interrupt();
        }
        super.onDestroy();
    }
}
