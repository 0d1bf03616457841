/*
 * Lists the user's collected items of one channel in pages of ten. reload loads page 1, and the
 * next page is requested when the list is scrolled to its end. The adapter instance marks which
 * load a reply belongs to: reload swaps in a fresh one, and a reply is applied only if its adapter
 * is still the current one. Detail screens broadcast action.refresh.collect.list after each
 * collect change, which triggers reload while this screen is registered.
 */
package com.fentavik.activity.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.collect.adapter.CollectListAdapter;
import com.fentavik.protocol.data.CollectListResponse;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.utils.TaskUtil;

import java.util.HashMap;

/**
 * The user's collected items of one channel ("type": tec, expert, collge, invest), a page at a
 * time as the list scrolls; it reloads on action.refresh.collect.list.
 */
public class CollectListActivity extends SideTransitionBaseActivity {
    private static final int PAGE_SIZE = 10;
    private String type;
    private ListView listView;
    private CollectListAdapter adapter;
    /**
     * The last page actually applied; the first reply sets it to 1.
     */
    private int pageIndex;
    /**
     * True while a page request is in flight, so scrolling at the end does not send duplicate
     * requests.
     */
    private boolean loading;
    /**
     * Starts false, so no further page is asked for before the first reply arrives; a short page
     * sets it false again.
     */
    private boolean hasMore;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        initContentView(getIntent().getStringExtra("title"), R.layout.collect_list_activity, false, 0);
        listView = (ListView) findViewById(R.id.lv_collect);
        listView.setEmptyView(findViewById(R.id.no_data));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last row is visible. For example, first 5, visible 5 and total 10
                // give 10 >= 10 and ask for pageIndex + 1. total > 0 keeps an empty list from
                // loading.
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    loadPage(pageIndex + 1);
                }
            }
        });
        registerReceiver(refreshReceiver, new IntentFilter("action.refresh.collect.list"));
        reload();
    }

    private void reload() {
        // A new adapter drops the old rows; the page 1 reply sets pageIndex and hasMore again.
        adapter = new CollectListAdapter(this, type);
        listView.setAdapter(adapter);
        loadPage(1);
    }

    private void loadPage(final int page) {
        loading = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        final RequestTask task = new RequestTask();
        task.setUrl(ServerUrls.getInstance().collectListUrl);
        task.setParams(params);
        task.setResponseClass(CollectListResponse.class);
        // Captured so that a reply for an adapter replaced by reload is ignored instead of adding
        // its rows to the new list.
        final CollectListAdapter target = adapter;
        addThread(TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException exception, Bundle bundle) {
                // Cleared on every outcome, so a failed page is asked for again on the next scroll
                // to the end.
                loading = false;
                if (code != 1) {
                    onTaskError(code, exception);
                    return;
                }
                CollectListResponse response = (CollectListResponse) task.getResponse();
                if (target == adapter && response.data != null) {
                    pageIndex = page;
                    // A full page of ten suggests more; a shorter page, for example 7 items, stops
                    // further paging.
                    hasMore = response.data.size() >= PAGE_SIZE;
                    adapter.addItems(response.data);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
