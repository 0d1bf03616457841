/*
 * Lists achievements with four filters: the inherited area and sub-area plus industry, result type
 * and stage, each kept as a row index starting at 0. Each filter method stores its index and calls
 * refreshData, which reloads from page 1 or defers the load until the list is built; applyFilters
 * copies all the indices into the adapter.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.AchievementListAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * Achievements, filtered by research area, industry, result type and stage.
 */
public class AchievementListFragment extends ResListFragment {
    private int industryIndex;
    private int resultTypeIndex;
    private int stageIndex;

    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new AchievementListAdapter(getActivity());
    }

    @Override
    protected void applyFilters() {
        AchievementListAdapter achievements = (AchievementListAdapter) adapter;
        achievements.setCategory(areaIndex, subAreaIndex);
        achievements.setIndustryType(industryIndex);
        // The result type index is passed to the adapter as its patent type.
        achievements.setPatentType(resultTypeIndex);
        achievements.setStage(stageIndex);
    }

    public int getIndustryIndex() {
        return industryIndex;
    }

    public int getResultTypeIndex() {
        return resultTypeIndex;
    }

    public int getStageIndex() {
        return stageIndex;
    }

    public void filterIndustry(int position) {
        industryIndex = position;
        refreshData();
    }

    public void filterResultType(int position) {
        resultTypeIndex = position;
        refreshData();
    }

    public void filterStage(int position) {
        stageIndex = position;
        refreshData();
    }
}
