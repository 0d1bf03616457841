/*
 * Lists live events in a pull-to-refresh list. Tapping an item requests that event's details by
 * id, and the result picks the next screen. An event in state 2 that the user cannot stream, with
 * isVertical "1", opens the full-screen player directly. Every other event opens
 * LiveDetailActivity with both the id and the fetched data, so that screen binds at once instead
 * of requesting again.
 */
package com.fentavik.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.adapter.LiveListAdapter;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.livemodule.FullScreenPlayActivity;
import com.fentavik.protocol.data.LiveDetailInfoResponse;
import com.fentavik.protocol.data.mode.LiveDetailInfo;
import com.fentavik.utils.ClickUtil;
import com.sch.rfview.MyRefreshRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;

import java.util.HashMap;

public class LiveListActivity extends SideTransitionBaseActivity {
    private MyRefreshRecyclerView recyclerView;
    private LiveListAdapter adapter;

    /**
     * The id goes in as a string under the key LiveDetailActivity reads; that activity finishes
     * when the value is empty.
     */
    private void openDetail(int id, LiveDetailInfo data) {
        Intent intent = new Intent();
        intent.setClass(this, LiveDetailActivity.class);
        intent.putExtra("com.fentavik.int", id + "");
        intent.putExtra("com.fentavik.object", data);
        startActivity(intent);
    }

    /**
     * Fills the same extras as LiveDetailActivity.launchFullScreenPlay, but targets
     * FullScreenPlayActivity by class.
     */
    private void openFullScreenPlay(LiveDetailInfo data) {
        Intent intent = new Intent();
        intent.putExtra("intent.key.user.id", UserUtils.getUserId());
        intent.putExtra("intent.key.user.name", UserUtils.getUserName());
        intent.putExtra("intent.key.user.facephoto", UserUtils.getFacePhoto());
        intent.putExtra("intent.key.user.roomid", data.roomId);
        intent.putExtra("intent.key.user.finalPlayRtmpUrl", data.finalPlayRtmpUrl);
        intent.putExtra("intent.key.user.title", data.actionTitle);
        intent.putExtra("intent.key.user.content", data.actionContent);
        intent.putExtra("intent.key.user.date", data.actionDate);
        intent.putExtra("intent.key.user.time", data.actionTime);
        intent.putExtra("intent.key.user.summary", data.actionSummary);
        intent.putExtra("intent.key.user.sponsor", data.actionSponsor);
        intent.putExtra("intent.key.user.place", data.actionPlace);
        intent.putExtra("intent.key.live.showname", data.userName);
        intent.putExtra("intent.key.live.facephoto", data.facePhoto);
        intent.putExtra("intent.key.share.title", data.shareTitle);
        intent.putExtra("intent.key.share.image", data.shareImg);
        intent.putExtra("intent.key.share.content", data.shareContent);
        intent.putExtra("intent.key.share.url", data.shareUrl);
        intent.setClass(this, FullScreenPlayActivity.class);
        startActivity(intent);
    }

    /**
     * No loading dialog is shown here. Error codes go to onTaskError, and a success with no data
     * opens nothing.
     */
    private void fetchLiveDetail(final int id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("actionId", id + "");
        final RequestTask task = new RequestTask();
        task.setParams(map);
        task.setResponseClass(LiveDetailInfoResponse.class);
        task.setUrl(ServerUrls.getInstance().liveDetailUrl);
        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int code, KyException e, Bundle bundle) {
                if (code == 1) {
                    LiveDetailInfoResponse response = (LiveDetailInfoResponse) task.getResponse();
                    if (response != null && response.data != null) {
                        final LiveDetailInfo data = response.data;
                        // Example: actionState 2, canLive false, isVertical "1" goes to the
                        // full-screen player; isVertical "0" or a canLive of true goes to the
                        // detail page.
                        if (data.actionState == 2 && !data.canLive) {
                            //支持全屏等
                            if (!TextUtils.isEmpty(data.isVertical) && "1".equals(response.data.isVertical)) {
                                openFullScreenPlay(response.data);
                                return;
                            }else{
                                openDetail(id, response.data);
                            }
                        }else{
                            openDetail(id, response.data);
                        }
                    }
                } else {
                    LiveListActivity.this.onTaskError(code, e);
                }
            }

        });

        addThread(thread);
    }

    private void setupRecyclerView() {
        recyclerView = (MyRefreshRecyclerView) findViewById(R.id.rv_com_recyclerview);
        AnimRFLinearLayoutManager manager = new AnimRFLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveListAdapter(this, 1);
        adapter.initRecyclerView(recyclerView);
        // Fast repeated taps are dropped so that one tap sends only one detail request.
        adapter.setOnItemClickListener(id -> {
            if (ClickUtil.isFastClick()) {
                return;
            }
            fetchLiveDetail(id);
        });
        recyclerView.setRefresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(getString(R.string.live_list), R.layout.live_list_layout, false, 0);
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
