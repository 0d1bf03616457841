/*
 * Shows one science-week video: onCreate reads the int "id" extra, sizes the player, then asks the
 * server for that video's details. The response's data fills in the cover image, title and
 * description, and starts playback. The Jzvd player follows the activity's lifecycle: back presses
 * go to the player first, pausing clears saved progress and pauses, and destroying releases all
 * players. With no extras at all, the activity closes at once without loading anything.
 */
package com.fentavik.activity.acttopic;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.utils.TaskUtil;
import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.protocol.data.ActTopicWeekVideoDetailResponse;
import com.fentavik.protocol.data.mode.ActTopicWeekVideoInfo;
import com.fentavik.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 科技活动周视频详情页面
 */
public class ActTopicWeekVideoDetailActivity extends SideTransitionBaseActivity {
    /**
     * Read from the "id" extra in onCreate and sent as the "id" request parameter; Bundle.getInt
     * gives 0 if the key is absent.
     */
    private int videoId;

    private JzvdStd videoPlayer;
    private TextView titleView;
    private TextView contentView;

    /**
     * The cover is loaded only when a URL is present, so the player keeps its own thumbnail
     * otherwise. Title and description are set to empty text rather than left unchanged. Playback
     * is set up and started only when there is a video URL.
     */
    private void bindVideoInfo(ActTopicWeekVideoInfo info) {
        if (!TextUtils.isEmpty(info.coverurl)) {
            Glide.with(this).load(info.coverurl).into(videoPlayer.thumbImageView);
        }
        if (!TextUtils.isEmpty(info.title)) {
            titleView.setText(info.title);
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(info.desc)) {
            contentView.setText(info.desc);
        } else {
            contentView.setText("");
        }
        if (!TextUtils.isEmpty(info.videourl)) {
            videoPlayer.setUp(info.videourl, "", 0);
            videoPlayer.startVideo();
        }
    }

    /**
     * The request runs on a task thread registered with addThread. The callback hides the loading
     * dialog before checking the result, so it is dismissed on success and on failure.
     */
    private void initData() {
        final RequestTask task = new RequestTask();
        task.setUrl(ServerUrls.getInstance().actTopicWeekVideoDetailUrl);
        task.setResponseClass(ActTopicWeekVideoDetailResponse.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId + "");
        task.setParams(params);
        TaskUtil.TaskThread taskThread = TaskUtil.createTaskThread(task, (new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int taskCode, KyException error, Bundle exData) {
                hideLoadingDialog();
                // A task code of 1 is treated as success; any other code goes to onTaskError. A
                // null response or null data leaves the page empty with no message.
                if (taskCode == 1) {
                    ActTopicWeekVideoDetailResponse pResp = (ActTopicWeekVideoDetailResponse) task.getResponse();
                    if (pResp != null) {
                        ActTopicWeekVideoInfo videoInfo = pResp.data;
                        if (videoInfo != null) {
                            bindVideoInfo(videoInfo);
                        }
                    }
                } else {
                    onTaskError(taskCode, error);
                }
            }
        }));
        addThread(taskThread);
    }

    private void initViews() {
        videoPlayer = findViewById(R.id.jz_video);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        // The cast needs the player's parent to be a LinearLayout. Width is the screen width minus
        // 20dp, and height is 3/5 of that; for example, a width of 1000px gives 600px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(20.0F);
        params.height = (params.width * 3) / 5;
        videoPlayer.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getInt("id");
            initContentView("科技活动周专题", R.layout.act_topic_week_video_detail_activity_layout, false, 0);
            initViews();
            initData();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees every Jzvd player so none keeps playing after the page is gone.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the saved playback progress before pausing the current player.
        JZUtils.clearSavedProgress(this, null);
        Jzvd.goOnPlayOnPause();
    }
}
