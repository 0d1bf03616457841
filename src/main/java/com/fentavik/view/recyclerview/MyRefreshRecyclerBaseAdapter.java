/*
 * Drives a paged RecyclerView list: the attached MyRefreshRecyclerView reports a pull-to-refresh
 * or a load-more, and load builds the request from the subclass hooks and runs it on a task
 * thread. The completion listener merges the rows into mDataList, then updates the view's load
 * state and footer. pageIndex and currentTask carry over from one load to the next.
 * initRecyclerView must run before any load, because the completion code uses recyclerView
 * directly.
 */
package com.fentavik.view.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.fentavik.R;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;
import com.ky.syntask.utils.TaskUtil;
import com.sch.rfview.MyRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A paged list: a refresh requests page 1 and replaces the rows, a load-more requests the next
 * page and appends it. Subclasses name the request (url, params, page key, response class) and
 * take the rows out of the response.
 */
public abstract class MyRefreshRecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Load types passed to load, the subclass hooks and the completion callback: REFRESH restarts
     * at page 1, MORE asks for pageIndex + 1.
     */
    public static final int LOAD_TYPE_REFRESH = 1;
    public static final int LOAD_TYPE_MORE = 2;

    /**
     * Called only after a successful load has been merged and the list notified; failed loads
     * never reach it.
     */
    public interface InitViewCompleteCallback {
        void onComplete(BaseResponse response, int loadType);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<BaseData> mDataList = new ArrayList<BaseData>();
    /**
     * Footer text shown when a successful load leaves the list empty.
     */
    private final String emptyTip;
    private MyRefreshRecyclerView recyclerView;
    private InitViewCompleteCallback initViewCompleteCallback;
    /**
     * The request in flight, if any: a new load interrupts it, and completion clears it.
     */
    private TaskUtil.TaskThread currentTask;
    /**
     * Last page loaded successfully. It is changed only on success, so a failed load-more asks for
     * the same next page again.
     */
    private int pageIndex = 1;

    public MyRefreshRecyclerBaseAdapter(Context context, String emptyTip) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.emptyTip = emptyTip;
    }

    /**
     * The page parameter is put after this hook runs, so it overrides any value set here under the
     * same key. A "pageSize" entry set here also decides hasMore.
     */
    public abstract void onSetRequestParams(HashMap<String, String> params, int type);

    public abstract String onGetPageParameterKey();

    public abstract Class<? extends BaseResponse> onGetResponseType();

    public abstract String onGetUrl();

    /**
     * A null result counts as no rows.
     */
    public abstract ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int type);

    public void setInitViewCompleteCallback(InitViewCompleteCallback callback) {
        initViewCompleteCallback = callback;
    }

    /**
     * Routes the view's refresh and load-more events to load; refresh does nothing until this has
     * set the view.
     */
    public void initRecyclerView(MyRefreshRecyclerView view) {
        recyclerView = view;
        view.setAdapter(this);
        view.setOnRefreshDataListener(new MyRefreshRecyclerView.OnRefreshDataListener() {
            @Override
            public void onRefresh() {
                load(LOAD_TYPE_REFRESH);
            }

            @Override
            public void onLoadMore() {
                load(LOAD_TYPE_MORE);
            }
        });
    }

    /**
     * Reloads from page 1, with the spinner.
     */
    public void refresh() {
        if (recyclerView != null) {
            recyclerView.setRefresh(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private void load(final int type) {
        if (currentTask != null) {
            currentTask.interrupt();
        }
        // Example: after pages 1 and 2 have loaded, pageIndex is 2, so a load-more asks for page 3
        // and a refresh asks for page 1.
        final int page = type == LOAD_TYPE_REFRESH ? 1 : pageIndex + 1;
        final HashMap<String, String> params = new HashMap<String, String>();
        onSetRequestParams(params, type);
        params.put(onGetPageParameterKey(), String.valueOf(page));
        final RequestTask task = new RequestTask();
        task.setUrl(onGetUrl());
        task.setParams(params);
        task.setResponseClass(onGetResponseType());
        currentTask = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException exception, Bundle bundle) {
                currentTask = null;
                // Code 1 is success. On any other code the view stops loading with no more pages
                // and the error is toasted; the error becomes the footer only when the list is
                // empty.
                if (code != 1) {
                    recyclerView.loadComplete(false);
                    ToastUtil.show(mContext, exception.getMessage());
                    recyclerView.setFooterText(mDataList.isEmpty() ? exception.getMessage() : null);
                    return;
                }
                ArrayList<? extends BaseData> rows = onRefreshData(task.getResponse(), type);
                // The rows are cleared only here, after success, so a failed refresh keeps the old
                // rows on screen.
                if (type == LOAD_TYPE_REFRESH) {
                    mDataList.clear();
                }
                if (rows != null) {
                    mDataList.addAll(rows);
                }
                pageIndex = page;
                // Example: with pageSize "10", 10 rows means another page may exist and 7 rows
                // ends the list; with no pageSize, any non-empty page counts as more. A
                // non-numeric pageSize throws NumberFormatException.
                String pageSize = params.get("pageSize");
                boolean hasMore = rows != null && rows.size() > 0
                        && (pageSize == null || rows.size() >= Integer.parseInt(pageSize));
                recyclerView.loadComplete(hasMore);
                // Footer: emptyTip when nothing is shown, none while more pages may exist,
                // otherwise the no_more_data string.
                recyclerView.setFooterText(mDataList.isEmpty() ? emptyTip
                        : hasMore ? null : mContext.getString(R.string.no_more_data));
                notifyDataSetChanged();
                if (initViewCompleteCallback != null) {
                    initViewCompleteCallback.onComplete(task.getResponse(), type);
                }
            }
        });
        currentTask.start();
    }
}
