package com.fentavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fentavik.R;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.sch.rfview.MyRefreshRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;

/**
 * A page holding one paged list (rv_com_recyclerview); it loads when first shown and again on
 * refreshData.
 */
public abstract class ListPageFragment extends LazyBaseFragment {
    protected MyRefreshRecyclerBaseAdapter adapter;
    private boolean refreshPending;

    protected abstract MyRefreshRecyclerBaseAdapter createAdapter();

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_fragment, container, false);
    }

    @Override
    protected void initView() {
        MyRefreshRecyclerView recyclerView = (MyRefreshRecyclerView) rootView.findViewById(R.id.rv_com_recyclerview);
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(getActivity()));
        adapter = createAdapter();
        adapter.initRecyclerView(recyclerView);
        if (refreshPending) {
            refreshData();
        }
    }

    @Override
    protected void lazyLoad() {
        refreshData();
    }

    /**
     * Reloads from page 1; before the list exists, it loads as soon as it does.
     */
    public void refreshData() {
        refreshPending = adapter == null;
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
