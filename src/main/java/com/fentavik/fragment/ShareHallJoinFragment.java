/*
 * Lists the exhibitions the user joined by passing the kind "join" to MyActionListAdapter;
 * ListPageFragment does the loading.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.MyActionListAdapter;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * The exhibitions the user joined.
 */
public class ShareHallJoinFragment extends ListPageFragment {
    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new MyActionListAdapter(getActivity(), "join");
    }
}
