/*
 * Shows a pull-to-refresh list of either expert lectures (type 1) or science videos (any other
 * type), built by TopicWeekListAdapter. listType comes from the "type" extra and must be set
 * before setupRecyclerView, because the adapter is created with it and both callbacks branch on
 * it. Tapping a video opens the detail page with an int id. Tapping a lecture first fetches its
 * live details, then opens either the full-screen player or the live detail page. When a loaded
 * page has fewer than 10 items, the footer text is hidden and a bottom view is appended.
 */
package com.fentavik.activity.acttopic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.topic.adapter.TopicWeekListAdapter;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.activity.live.LiveDetailActivity;
import com.fentavik.livemodule.FullScreenPlayActivity;
import com.fentavik.protocol.data.ActTopicWeekExpertLiveListResponse;
import com.fentavik.protocol.data.ActTopicWeekVideoListResponse;
import com.fentavik.protocol.data.LiveDetailInfoResponse;
import com.fentavik.protocol.data.mode.LiveDetailInfo;
import com.fentavik.utils.ClickUtil;
import com.sch.rfview.MyRefreshRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 科技活动周视频列表页面
 */
public class ActTopicWeekVideoListActivity extends SideTransitionBaseActivity {

    private MyRefreshRecyclerView recyclerView;

    /**
     * Created with listType, so it loads the list that matches the page's mode.
     */
    private TopicWeekListAdapter adapter;

    /**
     * 1--专家讲座 其他--科普视频
     */
    private int listType = 0;

    /**
     * Passes the id as a String under "com.fentavik.int", unlike the int "id" extra used for the
     * video detail page.
     */
    private void openLiveDetail(int id, LiveDetailInfo data) {
        Intent intent = new Intent();
        intent.setClass(ActTopicWeekVideoListActivity.this, LiveDetailActivity.class);
        intent.putExtra("com.fentavik.int", id + "");
        // Sends the whole fetched LiveDetailInfo as an extra, so that type must be Serializable or
        // Parcelable for this putExtra overload.
        intent.putExtra("com.fentavik.object", data);
        ActTopicWeekVideoListActivity.this.startActivity(intent);
    }

    /**
     * Copies the current user's id, name and photo from UserUtils, plus the room, stream URL,
     * activity fields and share fields of the fetched detail, into separate "intent.key." extras
     * for FullScreenPlayActivity.
     */
    private void openFullScreenPlay(LiveDetailInfo data) {
        Intent intent = new Intent();
        intent.putExtra("intent.key.user.id", UserUtils.getUserId());
        intent.putExtra("intent.key.user.name", UserUtils.getUserName());
        intent.putExtra("intent.key.user.facephoto", UserUtils.getFacePhoto());

        // 加入房间号
        intent.putExtra("intent.key.user.roomid", data.roomId);

        // 加入播放地址
        intent.putExtra("intent.key.user.finalPlayRtmpUrl", data.finalPlayRtmpUrl);

        // 加入活动详细信息
        intent.putExtra("intent.key.user.title", data.actionTitle);
        intent.putExtra("intent.key.user.content", data.actionContent);
        intent.putExtra("intent.key.user.date", data.actionDate);
        intent.putExtra("intent.key.user.time", data.actionTime);
        intent.putExtra("intent.key.user.summary", data.actionSummary);
        intent.putExtra("intent.key.user.sponsor", data.actionSponsor);
        intent.putExtra("intent.key.user.place", data.actionPlace);
        intent.putExtra("intent.key.live.showname", data.userName);
        intent.putExtra("intent.key.live.facephoto", data.facePhoto);

        // 加入分享信息
        intent.putExtra("intent.key.share.title", data.shareTitle);
        intent.putExtra("intent.key.share.image", data.shareImg);
        intent.putExtra("intent.key.share.content", data.shareContent);
        intent.putExtra("intent.key.share.url", data.shareUrl);

        intent.setClass(ActTopicWeekVideoListActivity.this, FullScreenPlayActivity.class);
        ActTopicWeekVideoListActivity.this.startActivity(intent);
    }

    /**
     * The list item id is sent as "actionId". Unlike the detail page, the callback hides no
     * loading dialog. A null response or null data does nothing; a non-1 task code goes to
     * onTaskError.
     */
    private void requestLiveDetail(int liveId) {
        final RequestTask task = new RequestTask();
        Map<String, String> params = new HashMap<>();
        params.put("actionId", liveId + "");
        task.setParams(params);
        task.setResponseClass(LiveDetailInfoResponse.class);
        task.setUrl(ServerUrls.getInstance().liveDetailUrl);
        TaskUtil.TaskThread taskThread = TaskUtil.createTaskThread(task, (new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int taskCode, KyException error, Bundle exData) {
                if (taskCode == 1) {
                    LiveDetailInfoResponse pResp = (LiveDetailInfoResponse) task.getResponse();
                    if (pResp != null) {
                        if (pResp.data != null) {
                            // 竖屏时进入全屏播放，否则进入直播详情
                            if (pResp.data.actionState == 2 && !pResp.data.canLive && !TextUtils.isEmpty(pResp.data.isVertical)
                                    && "1".equals(pResp.data.isVertical)) {
                                // Full screen is chosen only when all of these hold: actionState
                                // is 2, canLive is false, and isVertical is "1". For example,
                                // state 2 with canLive false but isVertical "0" opens the live
                                // detail page instead.
                                ActTopicWeekVideoListActivity.this.openFullScreenPlay(pResp.data);
                            } else {
                                openLiveDetail(liveId, pResp.data);
                            }
                        }
                    }
                } else {
                    onTaskError(taskCode, error);
                }
            }
        }));
        addThread(taskThread);
    }

    private void openVideoDetail(int videoId) {
        Intent intent = new Intent(this, ActTopicWeekVideoDetailActivity.class);
        // Passed as an int under "id", which is the key and type the detail activity reads with
        // getInt.
        intent.putExtra("id", videoId);
        startActivity(intent);
    }

    /**
     * 添加底部View
     */
    private void addBottomView() {
        View bottomView = LayoutInflater.from(ActTopicWeekVideoListActivity.this).inflate(R.layout.act_topic_week_bottom_view_layout, null, false);
        // On releases before Lollipop, the bordered white background is set on ll_info, which is
        // looked up in the activity's layout and not in the inflated bottom view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.ll_info).setBackgroundResource(R.drawable.shape_gray_border_white_bg_3dp);
        }
        recyclerView.getAnimRFRecyclerView().addFootView(bottomView);
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        recyclerView = (MyRefreshRecyclerView) findViewById(R.id.rv_com_recyclerview);
        AnimRFLinearLayoutManager layoutManager = new AnimRFLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter connects itself to the list view here, and the callbacks below are attached
        // before setRefresh.
        adapter = new TopicWeekListAdapter(ActTopicWeekVideoListActivity.this, listType);
        adapter.initRecyclerView(recyclerView);
        // The response is cast according to listType, so the adapter must deliver the matching
        // response class. A page of 10 or more items leaves the footer unchanged; for example, 7
        // items or null data hides the footer text and adds the bottom view.
        adapter.setInitViewCompleteCallback((response, loadType) -> {
            if (listType == 1) {
                ActTopicWeekExpertLiveListResponse response1 = (ActTopicWeekExpertLiveListResponse) response;
                if (response1.data != null && response1.data.size() >= 10) {
                } else {
                    recyclerView.setNoShowFooterText();
                    addBottomView();
                }
            } else {
                ActTopicWeekVideoListResponse response1 = (ActTopicWeekVideoListResponse) response;
                if (response1.data != null && response1.data.size() >= 10) {
                } else {
                    recyclerView.setNoShowFooterText();
                    addBottomView();
                }
            }
        });
        adapter.setItemClickListener(id -> {
            // Rapid repeat taps are dropped, so one tap does not start two requests or open two
            // pages.
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (listType == 1) {
                requestLiveDetail(id);
            } else {
                openVideoDetail(id);
            }
        });
        // Called last, once the adapter and both callbacks are in place.
        recyclerView.setRefresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the "type" key or the whole bundle is missing, listType stays 0 and the page
            // shows science videos.
            listType = bundle.getInt("type");
        }
        initContentView(listType == 1 ? "专家讲座" : "科普视频", R.layout.act_topic_week_video_list_activity_layout, false, 0);

        setupRecyclerView();
    }
}
