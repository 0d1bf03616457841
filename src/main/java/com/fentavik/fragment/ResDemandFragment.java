/*
 * Keeps the demand page's industry and cooperation-type choices beside the area filters from
 * ResListFragment. Each filter call stores an index and reloads. applyFilters then hands all four
 * indexes to the DemandListAdapter before the load.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.DemandListAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * Demands, filtered by research area, industry and cooperation type.
 */
public class ResDemandFragment extends ResListFragment {
    /**
     * Positions in the industry and cooperation-type filters; both are 0 until the tab sets them.
     */
    private int industryIndex;
    private int demandTypeIndex;

    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new DemandListAdapter(getActivity());
    }

    @Override
    protected void applyFilters() {
        // The cast holds because createAdapter builds this adapter, and applyFilters runs only
        // once it exists.
        DemandListAdapter demands = (DemandListAdapter) adapter;
        demands.setCategory(areaIndex, subAreaIndex);
        demands.setIndustryType(industryIndex);
        demands.setDemandType(demandTypeIndex);
    }

    public int getIndustryIndex() {
        return industryIndex;
    }

    public int getDemandTypeIndex() {
        return demandTypeIndex;
    }

    public void filterIndustry(int position) {
        // The index is stored first, so the reload reads it through applyFilters.
        industryIndex = position;
        refreshData();
    }

    public void filterDemandType(int position) {
        demandTypeIndex = position;
        refreshData();
    }
}
