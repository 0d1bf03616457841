/*
 * Lists colleges filtered by discipline and property, both kept as row indices starting at 0.
 * filterDiscipline and filterProperty store the new index and call refreshData to reload from page
 * 1, and applyFilters hands both indices to the CollegeListAdapter.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.CollegeListAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * Colleges, filtered by discipline and property.
 */
public class ResCollegeFragment extends ResListFragment {
    private int disciplineIndex;
    private int propertyIndex;

    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new CollegeListAdapter(getActivity());
    }

    @Override
    protected void applyFilters() {
        ((CollegeListAdapter) adapter).setDiscipline(disciplineIndex);
        ((CollegeListAdapter) adapter).setProperty(propertyIndex);
    }

    public int getDisciplineIndex() {
        return disciplineIndex;
    }

    public int getPropertyIndex() {
        return propertyIndex;
    }

    public void filterDiscipline(int position) {
        disciplineIndex = position;
        refreshData();
    }

    public void filterProperty(int position) {
        propertyIndex = position;
        refreshData();
    }
}
