/*
 * Expert page of the resources tab: on every reload, only the inherited area and sub-area indexes
 * reach its ExpertListAdapter.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.ExpertListAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * Experts, filtered by research area.
 */
public class ResExpertFragment extends ResListFragment {
    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new ExpertListAdapter(getActivity());
    }

    @Override
    protected void applyFilters() {
        ((ExpertListAdapter) adapter).setCategory(areaIndex, subAreaIndex);
    }
}
