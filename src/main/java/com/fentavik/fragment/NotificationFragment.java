/*
 * The notices page: a paged list whose NoticeRecyclerHelper is made with type 3, beside the types
 * 0 to 2 of the information lists.
 */
package com.fentavik.fragment;

import com.fentavik.adapter.NoticeRecyclerHelper;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

/**
 * The notices page of the information centre.
 */
public class NotificationFragment extends ListPageFragment {
    @Override
    protected MyRefreshRecyclerBaseAdapter createAdapter() {
        return new NoticeRecyclerHelper(getActivity(), 3);
    }
}
