/*
 * Keeps the company page's region and company-type choices beside the area filters from
 * ResListFragment. Each filter call stores an index and reloads. applyFilters then copies all four
 * indexes onto the CompanyListAdapter before the load.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.CompanyListAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * Companies, filtered by research area, region and company type.
 */
public class ResCompanyFragment extends ResListFragment {
    /**
     * Positions in the region and type filters; both are 0 until the tab sets them.
     */
    private int regionIndex;
    private int companyTypeIndex;

    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new CompanyListAdapter(getActivity());
    }

    @Override
    protected void applyFilters() {
        // The cast holds because createAdapter builds this adapter. ResListFragment.refreshData
        // calls applyFilters only once the adapter exists.
        CompanyListAdapter companies = (CompanyListAdapter) adapter;
        companies.setCategory(areaIndex, subAreaIndex);
        companies.setPlace(regionIndex);
        companies.setType(companyTypeIndex);
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public int getCompanyTypeIndex() {
        return companyTypeIndex;
    }

    public void filterRegion(int position) {
        // The index is stored first, so the reload reads the new value through applyFilters.
        regionIndex = position;
        refreshData();
    }

    public void filterCompanyType(int position) {
        companyTypeIndex = position;
        refreshData();
    }
}
