/*
 * Builds a SearchResultAdapter for one search kind and hooks a callback to it that reports each
 * finished load as a broadcast. The search screen must call setSearchType before the adapter is
 * created, and setKeyword before each refreshData.
 */
package com.fentavik.fragment;

import android.content.Intent;

import com.fentavik.adapter.SearchResultAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * The hits of one search kind. It loads only when asked (refreshData), and after each load tells
 * the search screen whether it found anything (action.refresh.search.count).
 */
public class SearchTypeFragment extends ListPageFragment {
    /**
     * Read when createAdapter runs, so it has to be set before the page builds its adapter; the
     * same value also labels each broadcast.
     */
    private String searchType;
    private String keyword = "";

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        final SearchResultAdapter results = new SearchResultAdapter(getActivity(), searchType);
        // Runs after every load. It sends the kind and whether any rows came back, so an empty
        // result clears the red point.
        results.setInitViewCompleteCallback((response, loadType) -> {
            // A load can finish after the page has left its activity; in that case nothing is
            // sent.
            if (getActivity() != null) {
                Intent intent = new Intent("action.refresh.search.count");
                intent.putExtra("type", searchType);
                intent.putExtra("showRedPoint", results.getItemCount() > 0);
                getActivity().sendBroadcast(intent);
            }
        });
        return results;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void refreshData() {
        // Before the adapter exists the keyword is only stored; the first refresh after creation
        // hands it over before the reload.
        if (adapter != null) {
            ((SearchResultAdapter) adapter).setKeyword(keyword);
        }
        super.refreshData();
    }
}
