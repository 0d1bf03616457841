package com.fentavik.fragment;

/**
 * A page of the resources tab: a list whose filters the tab sets. Each filter change reloads the
 * list with all of the page's filters.
 */
public abstract class ResListFragment extends ListPageFragment {
    protected String areaName = "";
    protected String subAreaName = "";
    protected int areaIndex;
    protected int subAreaIndex;

    /**
     * Hands the page's current filters to its adapter.
     */
    protected abstract void applyFilters();

    public String getAreaName() {
        return areaName;
    }

    public String getSubAreaName() {
        return subAreaName;
    }

    public void filterArea(String areaName, String subAreaName, int areaIndex, int subAreaIndex) {
        this.areaName = areaName;
        this.subAreaName = subAreaName;
        this.areaIndex = areaIndex;
        this.subAreaIndex = subAreaIndex;
        refreshData();
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            applyFilters();
        }
        super.refreshData();
    }
}
