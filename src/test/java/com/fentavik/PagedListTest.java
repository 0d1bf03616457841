/*
 * Checks DemandListAdapter paging in a MyRefreshRecyclerView inside a bare Activity. A refresh
 * loads a first page of 10, and scrolling to the end appends a short page of 4 and then shows the
 * no-more footer. An empty result shows the empty tip, and a failed refresh keeps the old rows and
 * toasts.
 */
package com.fentavik;

import android.app.Activity;
import android.widget.TextView;

import com.fentavik.adapter.DemandListAdapter;
import com.sch.rfview.MyRefreshRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PagedListTest extends AppTestBase {
    private MyRefreshRecyclerView list;
    private DemandListAdapter adapter;

    @Before
    public void showList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new MyRefreshRecyclerView(activity, null);
        list.setLayoutManager(new AnimRFLinearLayoutManager(activity));
        activity.setContentView(list);
        adapter = new DemandListAdapter(activity);
        adapter.initRecyclerView(list);
    }

    /**
     * The footer sits at position getItemCount(), one past the last record; hidden footer text
     * reads as an empty string, so tests compare only visible text.
     */
    private String footer() {
        TextView text = (TextView) ((android.view.ViewGroup) list.getAnimRFRecyclerView()
                .getLayoutManager().findViewByPosition(adapter.getItemCount())).getChildAt(0);
        return text.getVisibility() == android.view.View.VISIBLE ? text.getText().toString() : "";
    }

    @Test
    public void firstPageThenLoadMoreAppendsTheNext() {
        list.setRefresh(true);
        waitUntil(() -> adapter.getItemCount() == 10);
        // Position 10 is the footer, and reaching it loads page two; the count stays 14
        // afterwards, so no third page is appended.
        list.getAnimRFRecyclerView().scrollToPosition(10);
        waitUntil(() -> adapter.getItemCount() == 14);
        list.getAnimRFRecyclerView().scrollToPosition(14);
        waitUntil(() -> "没有更多了".equals(footer()));
        assertEquals(14, adapter.getItemCount());
    }

    @Test
    public void emptyResultShowsTheTip() {
        // Industry type 3 is expected to match no demands.
        adapter.setIndustryType(3);
        list.setRefresh(true);
        waitUntil(() -> !list.isRefreshing());
        assertEquals(0, adapter.getItemCount());
        assertEquals("暂无数据", footer());
    }

    @Test
    public void serverFailureKeepsTheListAndSaysSo() {
        list.setRefresh(true);
        waitUntil(() -> adapter.getItemCount() == 10);
        // With the server down the second refresh fails, but the 10 rows stay.
        server.stop();
        list.setRefresh(true);
        waitUntil(() -> !list.isRefreshing());
        assertEquals(10, adapter.getItemCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("网络"));
    }
}
