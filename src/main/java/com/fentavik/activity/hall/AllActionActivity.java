/*
 * Shows all exhibitions in a pull-to-refresh recycler view under the all_action title.
 * FairListAdapter is bound through initRecyclerView and fills the rows. setRefresh(true) is called
 * only after that binding.
 */
package com.fentavik.activity.hall;

import android.os.Bundle;

import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.adapter.FairListAdapter;
import com.sch.rfview.MyRefreshRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;

/**
 * Every exhibition, paged.
 */
public class AllActionActivity extends SideTransitionBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(getString(R.string.all_action), R.layout.notice_activity, false, 0);
        MyRefreshRecyclerView recyclerView = (MyRefreshRecyclerView) findViewById(R.id.rv_com_recyclerview);
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(this));
        new FairListAdapter(this).initRecyclerView(recyclerView);
        recyclerView.setRefresh(true);
    }
}
