/*
 * Keeps the service page's region, service-type and organization choices. Each filter call stores
 * an index and reloads, and applyFilters copies the three indexes onto the ServiceListAdapter
 * before the load.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.ServiceListAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * Service providers, filtered by region, service type and organization.
 */
public class ResServiceFragment extends ResListFragment {
    /**
     * Positions in the three filters; each is 0 until the tab sets it.
     */
    private int regionIndex;
    private int serviceTypeIndex;
    private int organizationIndex;

    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new ServiceListAdapter(getActivity());
    }

    @Override
    protected void applyFilters() {
        // This page passes no area indexes to its adapter; only these three indexes shape its
        // query. The cast holds because createAdapter builds this adapter.
        ServiceListAdapter services = (ServiceListAdapter) adapter;
        services.setPlace(regionIndex);
        services.setFuwuType(serviceTypeIndex);
        services.setOrgType(organizationIndex);
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public int getServiceTypeIndex() {
        return serviceTypeIndex;
    }

    public int getOrganizationIndex() {
        return organizationIndex;
    }

    public void filterRegion(int position) {
        // The index is stored first, so the reload reads it through applyFilters.
        regionIndex = position;
        refreshData();
    }

    public void filterServiceType(int position) {
        serviceTypeIndex = position;
        refreshData();
    }

    public void filterOrganization(int position) {
        organizationIndex = position;
        refreshData();
    }
}
