/*
 * Shows a refreshable notice list. onCreate sets up a title bar with a back button over the
 * notice_activity layout. initRecycler then gives the recycler an animated linear layout manager,
 * lets NoticeRecyclerHelper, built with 3, set it up, and starts a refresh with setRefresh(true).
 */
package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.R;
import com.fentavik.adapter.NoticeRecyclerHelper;
import com.fentavik.view.ContentView;
import com.sch.rfview.MyRefreshRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;

public class NoticeActivity extends SideTransitionBaseActivity {
    private MyRefreshRecyclerView recyclerView;

    private void initRecycler() {
        recyclerView = (MyRefreshRecyclerView) findViewById(R.id.rv_com_recyclerview);
        AnimRFLinearLayoutManager layoutManager = new AnimRFLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        new NoticeRecyclerHelper(this, 3).initRecyclerView(recyclerView);
        recyclerView.setRefresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContentView contentView = new ContentView.ContentViewBuilder().hasBackBtn(true)
                .setTitleId(R.string.local_notifi)
                .setlayout(R.layout.notice_activity).build();
        initContentView(contentView);

        initRecycler();
    }
}
