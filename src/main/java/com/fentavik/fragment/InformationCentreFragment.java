package com.fentavik.fragment;

import com.fentavik.adapter.NoticeRecyclerHelper;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * One information list; its "type" argument is 0 policies, 1 technology news or 2 services.
 */
public class InformationCentreFragment extends ListPageFragment {
    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new NoticeRecyclerHelper(getActivity(), getArguments() == null ? 0 : getArguments().getInt("type"));
    }
}
