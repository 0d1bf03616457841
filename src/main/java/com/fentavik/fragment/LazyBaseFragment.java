/*
 * Subclasses fill rootView in createView and wire it in initView, then get one lazyLoad call once
 * the page is both resumed and visible to the user, whichever of the two comes last. It also owns
 * a ScreenTasks set through which subclasses run background threads and loading dialogs, all
 * cancelled when the fragment is destroyed.
 */
package com.fentavik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentavik.utils.ScreenTasks;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.utils.TaskUtil;


/**
 * A page that builds its view once (createView into rootView, then initView) and loads its data
 * once, the first time it is shown (lazyLoad).
 */
public abstract class LazyBaseFragment extends Fragment {
    protected View rootView;
    private boolean loaded;
    private final ScreenTasks tasks = new ScreenTasks();

    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so createView and initView run once per instance;
        // when the view is requested again, the kept view is first detached from its old parent,
        // since a view can have only one parent.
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
            // Set before lazyLoad so a call that re-enters through onResume or setUserVisibleHint
            // cannot load twice.
            loaded = true;
            lazyLoad();
        }
    }

    public void addThread(Thread thread) {
        tasks.addThread(thread);
    }

    public void showLoadingDialog(TaskUtil.TaskThread thread) {
        // Skipped while detached, as the dialog needs an activity.
        if (getActivity() != null) {
            tasks.showLoadingDialog(getActivity(), thread);
        }
    }

    public void hideLoadingDialog() {
        tasks.hideLoadingDialog();
    }

    public void onTaskError(int code, KyException exception) {
        if (getActivity() != null) {
            ScreenTasks.showError(getActivity(), exception);
        }
    }

    @Override
    public void onDestroy() {
        tasks.cancelAll();
        super.onDestroy();
    }
}
