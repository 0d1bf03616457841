/*
 * Shows a refreshable list of the user's live sessions. When an item is tapped, it loads that
 * session's detail from the server and opens either a full-screen vertical player or a detail
 * screen. initView wires the adapter's item click to loadLiveDetail, which queues a request task
 * through the base activity's addThread. The task's callback picks the target screen from the
 * returned state, canLive flag and orientation, then passes the response data to
 * openFullScreenPlay or openLiveDetail. Rapid repeat taps are dropped by a fast-click check before
 * any request starts.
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

/**
 * 现场列表界面
 */
public class MyLiveListActivity extends SideTransitionBaseActivity {

    /**
     * Set up in initView and told to refresh once at the end of setup.
     */
    private MyRefreshRecyclerView recyclerView;
    /**
     * Reports the tapped row's action id back through its click listener, which is all
     * loadLiveDetail needs.
     */
    private LiveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initView looks up its views by id.
        initContentView(getString(R.string.my_live_list), R.layout.live_list_layout, false, 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 打开活动详情
     */
    private void openLiveDetail(int actionId, LiveDetailInfo liveInfo) {
        // The action id goes out as a String extra, for example 42 becomes "42", so the receiving
        // screen must read it as a string; the whole detail object travels as a second extra.
        Intent intent = new Intent();
        intent.setClass(MyLiveListActivity.this, LiveDetailActivity.class);
        intent.putExtra("com.fentavik.int", "" + actionId);
        intent.putExtra("com.fentavik.object", liveInfo);
        startActivity(intent);
    }

    /**
     * 打开全屏竖屏
     */
    private void openFullScreenPlay(LiveDetailInfo liveInfo) {
        Intent intent = new Intent();
        // The user's id, name and photo come from UserUtils; every other extra is copied field by
        // field from the loaded detail, and the player can only find values under these exact
        // keys.
        intent.putExtra("intent.key.user.id", UserUtils.getUserId());
        intent.putExtra("intent.key.user.name", UserUtils.getUserName());
        intent.putExtra("intent.key.user.facephoto",
                UserUtils.getFacePhoto());
        intent.putExtra("intent.key.user.roomid", liveInfo.roomId);
        intent.putExtra("intent.key.user.finalPlayRtmpUrl", liveInfo.finalPlayRtmpUrl);
        intent.putExtra("intent.key.user.title", liveInfo.actionTitle);
        intent.putExtra("intent.key.user.content",
                liveInfo.actionContent);
        intent.putExtra("intent.key.user.date", liveInfo.actionDate);
        intent.putExtra("intent.key.user.time", liveInfo.actionTime);
        intent.putExtra("intent.key.user.summary",
                liveInfo.actionSummary);
        intent.putExtra("intent.key.user.sponsor",
                liveInfo.actionSponsor);
        intent.putExtra("intent.key.user.place", liveInfo.actionPlace);
        intent.putExtra("intent.key.live.showname", liveInfo.userName);
        intent.putExtra("intent.key.live.facephoto",
                liveInfo.facePhoto);
        intent.putExtra("intent.key.share.title",
                liveInfo.shareTitle);
        intent.putExtra("intent.key.share.image",
                liveInfo.shareImg);
        intent.putExtra("intent.key.share.content",
                liveInfo.shareContent);
        intent.putExtra("intent.key.share.url", liveInfo.shareUrl);
        intent.setClass(MyLiveListActivity.this, FullScreenPlayActivity.class);
        startActivity(intent);
    }

    /**
     * 加载现场直播间详情
     */
    private void loadLiveDetail(final int actionId) {
        // Only the action id is sent, as a decimal string.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("actionId", "" + actionId);
        final RequestTask task = new RequestTask();
        task.setParams(paramsMap);
        task.setResponseClass(LiveDetailInfoResponse.class);
        task.setUrl(ServerUrls.getInstance().liveDetailUrl);

        // No loading dialog is shown for this request; onComplete gets the result code plus any
        // exception.
        addThread(TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                // Only code 1 counts as success. Every other value, including -15, goes to
                // onTaskError.
                if (code == 1) {
                    // The parsed body is read back from the task itself and cast to the response
                    // class set before the task was queued.
                    LiveDetailInfoResponse response = (LiveDetailInfoResponse) task
                            .getResponse();

                    // If the body or its data is missing, nothing opens and no error is shown.
                    // Example: actionState 2, canLive false and isVertical "1" opens the player,
                    // while actionState 2 with isVertical "0" goes to the detail screen.
                    if (response != null && response.data != null) {
                        // 直播状态为2、不可开播且为竖屏时，打开全屏播放
                        if (response.data.actionState == 2 && !response.data.canLive
                                && !TextUtils
                                .isEmpty(response.data.isVertical)
                                && "1".equals(response.data.isVertical)) {
                            // 打开全屏播放
                            openFullScreenPlay(response.data);
                        } else {
                            // 打开活动详情，播放
                            openLiveDetail(actionId, response.data);
                        }
                    }
                } else {
                    onTaskError(code, ex);
                }
            }
        }));

    }

    private void initView() {
        recyclerView = (MyRefreshRecyclerView) findViewById(R.id.rv_com_recyclerview);
        // 设置LayoutManager为LinearLayoutManager
        AnimRFLinearLayoutManager linearLayoutManager = new AnimRFLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置Adapter
        adapter = new LiveListAdapter(this, 2);
        adapter.initRecyclerView(recyclerView);
        // Only the action id comes back from the row, so the detail is fetched fresh from the
        // server on every tap.
        adapter.setOnItemClickListener(actionId -> {
            // Dropping quick second taps stops two requests from starting and opening the target
            // screen twice.
            if (ClickUtil.isFastClick()) {
                return;
            }

            loadLiveDetail(actionId);
        });

        // Triggers the list's refresh only after the layout manager and adapter are attached.
        recyclerView.setRefresh(true);
    }
}
