/*
 * Puts an AnimRFRecyclerView inside a SwipeRefreshLayout. A pull or setRefresh(true) calls
 * onRefresh, and scrolling the last row into view calls onLoadMore, which stays off until
 * loadComplete(true); the loading flag holds back further calls until loadComplete.
 */
package com.sch.rfview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the third-party refresh list (com.sch.rfview), which no registry serves: a
 * RecyclerView under a pull-to-refresh layout, with a footer line and load-more when the last row
 * shows.
 */
public class MyRefreshRecyclerView extends SwipeRefreshLayout {
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    private final AnimRFRecyclerView recyclerView;
    private OnRefreshDataListener listener;
    private boolean loading;
    private boolean loadMoreEnabled;

    public MyRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new AnimRFRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (!loading && loadMoreEnabled && listener != null && manager != null && manager.getChildCount() > 0
                        && manager.getPosition(manager.getChildAt(manager.getChildCount() - 1)) >= manager.getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    private void startRefresh() {
        loading = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * true shows the spinner and starts a refresh.
     */
    public void setRefresh(boolean refresh) {
        setRefreshing(refresh);
        if (refresh) {
            startRefresh();
        }
    }

    /**
     * Ends a refresh or a load-more; more pages are fetched on scroll only while loadMore holds.
     */
    public void loadComplete(boolean loadMore) {
        setRefreshing(false);
        loading = false;
        loadMoreEnabled = loadMore;
    }

    public void setFooterText(String text) {
        recyclerView.setFooterText(text);
    }

    public void setNoShowFooterText() {
        recyclerView.setFooterText(null);
    }

    public AnimRFRecyclerView getAnimRFRecyclerView() {
        return recyclerView;
    }
}
