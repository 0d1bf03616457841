/*
 * Builds a topic-week home screen from one server request: initData fetches an
 * ActTopicWeekHomeInfo, and bindHomeInfo shows or hides each section (live, activity, tech grid,
 * demands, experts, colleges, videos, expert lecture) and fills it. Along the way bindHomeInfo
 * stores the live, activity and lecture ids in fields that onClick reads later, so taps act on
 * whatever the last bind delivered. The list sections are rebuilt by inflating one row per item,
 * and each row's click opens its own detail screen. Pull-to-refresh reruns the same request, and
 * tapping a live or lecture entry sends a second request whose result picks the full-screen player
 * or the live detail screen.
 */
package com.fentavik.activity.acttopic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ky.keyiimageview.CircleImageView;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.topic.adapter.TopicWeekTecAdapter;
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.activity.live.LiveDetailActivity;
import com.fentavik.livemodule.FullScreenPlayActivity;
import com.fentavik.protocol.data.ActTopicWeekHomeResponse;
import com.fentavik.protocol.data.LiveDetailInfoResponse;
import com.fentavik.protocol.data.mode.ActTopicWeekActInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekCollegeInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekDemandInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekExpertInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekHomeInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekLiveInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekTecInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekVideoInfo;
import com.fentavik.protocol.data.mode.LiveDetailInfo;
import com.fentavik.utils.ClickUtil;
import com.fentavik.utils.ScreenUtil;
import com.fentavik.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own refresh and click listener. All fixed buttons share onClick, which dispatches on
 * the view id.
 */
public class ActTopicWeekActivity extends SideTransitionBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private ImageView liveImage;
    private TextView liveStatus;
    private ImageView actImage;
    private MyGridView techGrid;
    private LinearLayout demandList;
    private LinearLayout expertList;
    private LinearLayout collegeList;
    private LinearLayout videoList;
    private ImageView expertLiveImage;
    private TextView expertLiveTitle;

    /**
     * Created once in initViews and kept for the screen's life; each bind hands it the new tech
     * list through setData, not a new adapter.
     */
    private TopicWeekTecAdapter techAdapter;

    /**
     * Set by bindHomeInfo. The value 0 marks a section that had no data, and onClick skips
     * navigation while an id is still 0.
     */
    private int liveId = 0;
    private int expertLectureId = 0;
    private int actId = 0;
    private String actName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these calls matters: initViews looks views up by id and assigns the fields,
        // and initData's callback writes into those fields. Running initData first could let a
        // fast callback reach null views.
        initContentView("科技活动周专题", R.layout.act_topic_week_activity_layout, false,
                0);
        initViews();
        initData();
    }

    private void initViews() {
        // Only devices below Lollipop get the bordered drawable on ll_info; newer ones keep the
        // background from the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// 5.0以下版本
            findViewById(R.id.ll_info).setBackgroundResource(
                    R.drawable.shape_gray_border_white_bg_3dp);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rv_list);
        // Must follow the assignment above, because initRefresh dereferences refreshLayout.
        initRefresh();

        liveImage = (ImageView) findViewById(R.id.iv_live_img);
        liveStatus = (TextView) findViewById(R.id.tv_live_status);
        actImage = (ImageView) findViewById(R.id.iv_act_img);
        actImage.setOnClickListener(this);
        techGrid = (MyGridView) findViewById(R.id.gv_tec);
        techAdapter = new TopicWeekTecAdapter(this);
        techGrid.setAdapter(techAdapter);
        demandList = (LinearLayout) findViewById(R.id.ll_demand_list);
        expertList = (LinearLayout) findViewById(R.id.ll_expert_list);
        collegeList = (LinearLayout) findViewById(R.id.ll_college_list);
        videoList = (LinearLayout) findViewById(R.id.ll_video_list);
        expertLiveImage = (ImageView) findViewById(R.id.iv_expert_live_img);
        expertLiveTitle = (TextView) findViewById(R.id.tv_expert_live_title);
        // These clickable views, and actImage above, send their taps to onClick, which tells them
        // apart by id.
        findViewById(R.id.rl_live_item).setOnClickListener(this);
        findViewById(R.id.tv_tec_more).setOnClickListener(this);
        findViewById(R.id.tv_demand_more).setOnClickListener(this);
        findViewById(R.id.tv_expert_more).setOnClickListener(this);
        findViewById(R.id.tv_college_more).setOnClickListener(this);
        findViewById(R.id.tv_video_more).setOnClickListener(this);
        findViewById(R.id.tv_expert_live_more).setOnClickListener(this);
        findViewById(R.id.ll_expert_live_item).setOnClickListener(this);
    }

    /**
     * Runs from onCreate and again from onRefresh. The parameter map is empty, so every call sends
     * the same request and bindHomeInfo replaces what the last one showed.
     */
    private void initData() {
        final HashMap<String, String> map = new HashMap<>();
        RequestTask request = new RequestTask();
        request.setUrl(ServerUrls.getInstance().actTopicWeekHomeUrl);
        request.setResponseClass(ActTopicWeekHomeResponse.class);
        request.setParams(map);

        // The spinner is stopped for both success and failure. A code of 1 is treated as
        // success; any other value goes to onTaskError. A null response or null data leaves the
        // screen as it was.
        addThread(TaskUtil.createTaskThread(request, (code, e, bundle) -> {
            // The first load comes from onCreate, when no pull is in progress, so the spinner is
            // stopped only if it is actually showing.
            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
            if (code == 1) {
                // The parsed body is read from the request object, not from the callback
                // arguments, and is cast to the response class set above.
                ActTopicWeekHomeResponse response = (ActTopicWeekHomeResponse) request.getResponse();
                if (response != null) {
                    ActTopicWeekHomeInfo data = response.data;
                    if (data != null) {
                        bindHomeInfo(data);
                    }
                }
            } else {
                onTaskError(code, e);
            }
        }));
    }

    /**
     * The trigger distance and the spinner's start and end offsets (100, 100 and 200) are pixel
     * values in SwipeRefreshLayout's API, and the spinner uses the theme color.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.theme_color));
        refreshLayout.setProgressViewOffset(true, 100, 200);
    }

    // 页面跳转
    private void switchTab(String name) {
        Intent intent = new Intent();
        intent.setAction("action.key.tab.change");
        intent.putExtra("type", name);
        sendBroadcast(intent);
        finish();
    }

    /**
     * The int id is sent as a String by concatenation (42 becomes "42"), and "type" is fixed at 1.
     * Demand rows are the caller.
     */
    private void startResultsDetail(int resultsId) {
        Intent intent = new Intent(this, ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", "" + resultsId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * The expert's user id goes in as a String under "id", with "type" fixed at 1.
     */
    private void startExpertDetail(String userId) {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("id", userId);
        intent.setClass(this, ExpertDetailActivity.class);
        startActivity(intent);
    }

    /**
     * The fair id is turned into a String as in startResultsDetail, and the activity name goes
     * along as the title.
     */
    private void startFairDetail(int fairId, String title) {
        Intent intent = new Intent();
        intent.setClass(this, FairDetailActivity.class);
        intent.putExtra("com.fentavik.fairId", "" + fairId);
        intent.putExtra("com.fentavik.title", title);
        startActivity(intent);
    }

    /**
     * Two ids travel together: the college user id as a String under "id" and the numeric id under
     * "ID". The keys differ only in case.
     */
    private void startCollegeDetail(int id, String collegeUserId) {
        Intent intent = new Intent(this, CollegeDetailActivity.class);
        intent.putExtra("id", collegeUserId);
        intent.putExtra("ID", id);
        startActivity(intent);
    }

    /**
     * onClick passes 0 from the video "more" link and 1 from the expert lecture "more" link.
     */
    private void startVideoList(int type) {
        Intent intent = new Intent(this, ActTopicWeekVideoListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void startVideoDetail(int id) {
        Intent intent = new Intent(this, ActTopicWeekVideoDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Every section follows one pattern: present data makes the section visible and fills it;
     * absent data hides it and, where an id is kept, resets the id to 0. The reset matters because
     * refresh calls this again, and a stale id would send a tap to an item the server no longer
     * returned.
     */
    public void bindHomeInfo(ActTopicWeekHomeInfo data) {
        ActTopicWeekLiveInfo live = data.live;
        if (live != null) {
            liveId = live.id;
            findViewById(R.id.ll_live).setVisibility(View.VISIBLE);
            // The image and status text are only written when non-empty, so an empty value on a
            // refresh leaves the previous bind's image or text in place.
            if (!TextUtils.isEmpty(data.live.img)) {
                ImageLoader.getInstance().displayImage(data.live.img, liveImage);
            }
            if (!TextUtils.isEmpty(data.live.statusStr)) {
                liveStatus.setText(data.live.statusStr);
            }
        } else {
            liveId = 0;
            findViewById(R.id.ll_live).setVisibility(View.GONE);
        }

        ActTopicWeekActInfo act = data.act;
        if (act != null) {
            // Both are kept for onClick, which passes them to startFairDetail.
            actId = act.eid;
            actName = act.name;
            findViewById(R.id.ll_act).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.act.logo)) {
                ImageLoader.getInstance().displayImage(data.act.logo, actImage);
            }
        } else {
            actId = 0;
            actName = "";
            findViewById(R.id.ll_act).setVisibility(View.GONE);
        }

        ArrayList<ActTopicWeekTecInfo> techList = data.teclist;
        // An empty list is handled the same as null: the section is hidden.
        if (techList != null && techList.size() > 0) {
            findViewById(R.id.ll_tec).setVisibility(View.VISIBLE);
            techAdapter.setData(data.teclist);
        } else {
            findViewById(R.id.ll_tec).setVisibility(View.GONE);
        }

        // Demands arrive in xuqiuList and are shown through bindDemandList.
        ArrayList<ActTopicWeekDemandInfo> demands = data.xuqiuList;
        if (demands != null && demands.size() > 0) {
            findViewById(R.id.ll_demand).setVisibility(View.VISIBLE);
            bindDemandList(data.xuqiuList);
        } else {
            findViewById(R.id.ll_demand).setVisibility(View.GONE);
        }

        ArrayList<ActTopicWeekExpertInfo> experts = data.expertList;
        if (experts != null && experts.size() > 0) {
            findViewById(R.id.ll_expert).setVisibility(View.VISIBLE);
            bindExpertList(data.expertList);
        } else {
            findViewById(R.id.ll_expert).setVisibility(View.GONE);
        }

        ArrayList<ActTopicWeekCollegeInfo> colleges = data.collegeList;
        if (colleges != null && colleges.size() > 0) {
            findViewById(R.id.ll_college).setVisibility(View.VISIBLE);
            bindCollegeList(data.collegeList);
        } else {
            findViewById(R.id.ll_college).setVisibility(View.GONE);
        }

        ArrayList<ActTopicWeekVideoInfo> videos = data.kepuVideoList;
        if (videos != null && videos.size() > 0) {
            findViewById(R.id.ll_video).setVisibility(View.VISIBLE);
            bindVideoList(data.kepuVideoList);
        } else {
            findViewById(R.id.ll_video).setVisibility(View.GONE);
        }

        // The expert lecture reuses the live info type. Unlike the live status, its title is
        // cleared when empty, so an old title never survives a refresh.
        ActTopicWeekLiveInfo liveInfo = data.expertlecture;
        if (liveInfo != null) {
            expertLectureId = liveInfo.id;
            findViewById(R.id.ll_expert_live).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.expertlecture.img)) {
                ImageLoader.getInstance().displayImage(data.expertlecture.img, expertLiveImage);
            }
            if (!TextUtils.isEmpty(data.expertlecture.title)) {
                expertLiveTitle.setText(data.expertlecture.title);
            } else {
                expertLiveTitle.setText("");
            }
        } else {
            expertLectureId = 0;
            findViewById(R.id.ll_expert_live).setVisibility(View.GONE);
        }
    }

    /**
     * Clears the container first, so rebinding on refresh replaces the rows instead of adding to
     * them. Each row is inflated fresh, and its click opens the video detail for that row's ID.
     */
    private void bindVideoList(ArrayList<ActTopicWeekVideoInfo> list) {
        videoList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            ActTopicWeekVideoInfo info = list.get(i);
            View item = inflater.inflate(R.layout.act_topic_week_video_list_item, null, false);
            LinearLayout ll = (LinearLayout) item.findViewById(R.id.ll_item);

            ImageView iv = (ImageView) item.findViewById(R.id.iv_img);
            TextView title = (TextView) item.findViewById(R.id.tv_title);
            // The cast requires the image's parent in the row layout to be a RelativeLayout; any
            // other parent type would throw ClassCastException here.
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            // Integer math, multiplying before dividing: on a 1080 px screen where 30 dp is 90 px,
            // the width is (1080 - 90) * 2 / 5 = 396 and the height 396 * 2 / 3 = 264, a 3:2
            // image.
            imgParams.width = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(30.0F)) * 2 / 5;
            imgParams.height = imgParams.width * 2 / 3;
            iv.setLayoutParams(imgParams);

            if (!TextUtils.isEmpty(info.coverurl)) {
                ImageLoader.getInstance().displayImage(info.coverurl,
                        iv);
            } else {
                iv.setImageResource(R.drawable.img_down_fail);
            }

            ViewGroup.LayoutParams params = title.getLayoutParams();
            // Gives the title the same width as the image, so a long title is cut at the image's
            // edge.
            params.width = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(30.0F)) * 2 / 5;
            title.setLayoutParams(params);

            // Keeps each title on one line and ends an overlong one with an ellipsis.
            title.setLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            if (!TextUtils.isEmpty(info.title)) {
                title.setText(info.title);
            } else {
                title.setText("");
            }

            // The lambda captures this iteration's info, so each row opens its own video. Taps are
            // dropped while ClickUtil.isFastClick() returns true.
            ll.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startVideoDetail(info.ID);
            });

            videoList.addView(item);
        }
    }

    /**
     * Rebuilds the college rows the same way bindVideoList does: clear, inflate one row per item,
     * fill it, attach a click listener and add it.
     */
    private void bindCollegeList(ArrayList<ActTopicWeekCollegeInfo> list) {
        collegeList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            ActTopicWeekCollegeInfo info = list.get(i);
            View item = inflater.inflate(R.layout.act_topic_week_college_list_item, null, false);
            LinearLayout ll = (LinearLayout) item.findViewById(R.id.ll_item);
            TextView address = (TextView) item.findViewById(R.id.tv_address);
            CircleImageView iv = (CircleImageView) item.findViewById(R.id.iv_facephoto);
            TextView category = (TextView) item.findViewById(R.id.tv_category);
            TextView name = (TextView) item.findViewById(R.id.tv_name);
            TextView time = (TextView) item.findViewById(R.id.tv_time);
            TextView subject = (TextView) item.findViewById(R.id.tv_subject);

            // An empty place hides the address view, so the row leaves no blank line.
            if (!TextUtils.isEmpty(info.place)) {
                address.setVisibility(View.VISIBLE);
                address.setText(info.place);
            } else {
                address.setVisibility(View.GONE);
                address.setText("");
            }

            // With no logo there is no else branch; the row was just inflated, so the view keeps
            // the image from the layout.
            if (!TextUtils.isEmpty(info.logo)) {
                ImageLoader.getInstance().displayCircle(info.logo,
                        iv);
            }

            if (!TextUtils.isEmpty(info.property)) {
                category.setText(info.property);
            } else {
                category.setText("");
            }

            if (!TextUtils.isEmpty(info.companyname)) {
                name.setText(info.companyname);
            } else {
                name.setText("");
            }

            // The label prefix is added only when a value exists; otherwise the field is cleared
            // instead of showing a bare label.
            if (!TextUtils.isEmpty(info.createtime)) {
                time.setText("创办时间：" + info.createtime);
            } else {
                time.setText("");
            }

            if (!TextUtils.isEmpty(info.hangyes)) {
                subject.setText("重点领域：" + info.hangyes);
            } else {
                subject.setText("");
            }

            ll.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startCollegeDetail(info.ID, info.collegeUserId);
            });

            collegeList.addView(item);
        }
    }

    /**
     * Rebuilds the expert rows; each row's click opens the expert detail with that expert's user
     * id.
     */
    private void bindExpertList(ArrayList<ActTopicWeekExpertInfo> list) {
        expertList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            ActTopicWeekExpertInfo info = list.get(i);
            View item = inflater.inflate(R.layout.act_topic_week_expert_list_item, null, false);
            LinearLayout ll = (LinearLayout) item.findViewById(R.id.ll_item);
            CircleImageView iv = (CircleImageView) item.findViewById(R.id.iv_facephoto);
            TextView name = (TextView) item.findViewById(R.id.tv_name);
            TextView pro = (TextView) item.findViewById(R.id.tv_title);
            TextView address = (TextView) item.findViewById(R.id.tv_address);
            TextView college = (TextView) item.findViewById(R.id.tv_college);
            TextView subject = (TextView) item.findViewById(R.id.tv_subject);

            if (!TextUtils.isEmpty(info.facephoto)) {
                ImageLoader.getInstance().displayCircle(info.facephoto,
                        iv);
            }

            if (!TextUtils.isEmpty(info.name)) {
                name.setText(info.name);
            } else {
                name.setText("");
            }

            // Joins the two fields with " / " only when both are present: "A" and "B" give "A /
            // B", only "B" gives "B", and neither gives "".
            String post = "";
            if (!TextUtils.isEmpty(info.xueli)) {
                post = info.xueli;
            }
            if (!TextUtils.isEmpty(info.zhicheng)) {
                if (!TextUtils.isEmpty(post)) {
                    post += " / " + info.zhicheng;
                } else {
                    post = info.zhicheng;
                }
            }
            pro.setText(post);

            if (!TextUtils.isEmpty(info.place)) {
                address.setVisibility(View.VISIBLE);
                address.setText(info.place);
            } else {
                address.setVisibility(View.GONE);
                address.setText("");
            }

            if (!TextUtils.isEmpty(info.companyname)) {
                college.setText(info.companyname);
            } else {
                college.setText("");
            }

            if (!TextUtils.isEmpty(info.hangyes)) {
                subject.setText(info.hangyes);
            } else {
                subject.setText("");
            }

            ll.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startExpertDetail(info.expertUserId);
            });

            expertList.addView(item);
        }
    }

    /**
     * Each demand row shows only investname and opens ResultsAndDemandsDetailActivity through
     * startResultsDetail.
     */
    private void bindDemandList(ArrayList<ActTopicWeekDemandInfo> list) {
        demandList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            ActTopicWeekDemandInfo info = list.get(i);
            View item = inflater.inflate(R.layout.act_topic_week_demand_list_item, null, false);
            LinearLayout ll = (LinearLayout) item.findViewById(R.id.ll_item);
            TextView title = (TextView) item.findViewById(R.id.tv_title);

            if (!TextUtils.isEmpty(info.investname)) {
                title.setText(info.investname);
            } else {
                title.setText("");
            }

            ll.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startResultsDetail(info.ID);
            });

            demandList.addView(item);
        }
    }

    /**
     * Cases that start a screen or a request return early when ClickUtil.isFastClick() is true.
     * The four tab-switch cases call switchTab without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_img:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // An actId of 0 means bindHomeInfo found no activity, so the tap does nothing.
                if(actId != 0){
                    startFairDetail(actId, actName);
                }
                break;
            case R.id.rl_live_item:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Sends a live-detail request rather than opening a screen straight away; the
                // response decides which screen opens.
                if (liveId != 0) {
                    loadLiveDetail(liveId);
                }
                break;
            case R.id.tv_tec_more:
                switchTab("result");
                break;
            case R.id.tv_demand_more:
                switchTab("demand");
                break;
            case R.id.tv_expert_more:
                switchTab("expert");
                break;
            case R.id.tv_college_more:
                switchTab("college");
                break;
            case R.id.tv_video_more:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startVideoList(0);
                break;
            case R.id.tv_expert_live_more:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startVideoList(1);
                break;
            case R.id.ll_expert_live_item:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The expert lecture goes through the same live-detail request as the live item,
                // using the lecture's id.
                if (expertLectureId != 0) {
                    loadLiveDetail(expertLectureId);
                }
                break;
        }
    }

    /**
     * The liveId parameter shadows the field of the same name, so both the live item and the
     * lecture pass their id here. The id is sent as the "actionId" String parameter.
     */
    private void loadLiveDetail(int liveId) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("actionId", "" + liveId);
        RequestTask request = new RequestTask();
        request.setParams(map);
        request.setResponseClass(LiveDetailInfoResponse.class);
        request.setUrl(ServerUrls.getInstance().liveDetailUrl);

        addThread(TaskUtil.createTaskThread(request, (code, e, bundle) -> {
            if (code == 1) {
                LiveDetailInfoResponse response = (LiveDetailInfoResponse) request.getResponse();
                if (response != null && response.data != null) {
                    LiveDetailInfo liveInfo = response.data;
                    // liveInfo and response.data are the same object. The full-screen player opens
                    // only when all hold: actionState is 2, canLive is false and isVertical is
                    // "1". For example, actionState 2, canLive false and isVertical "0" goes to
                    // the detail screen.
                    if (liveInfo.actionState == 2 && !liveInfo.canLive &&
                            !TextUtils.isEmpty(liveInfo.isVertical) && "1".equals(response.data.isVertical)) {
                        // 竖屏时全屏播放
                        startFullScreenPlay(response.data);
                    } else {
                        // Passes the id this request was sent for, together with the details just
                        // fetched.
                        startLiveDetail(liveId, response.data);
                    }
                }
            } else {
                // On failure nothing opens, and the error goes to onTaskError the same way the
                // home request's failures do.
                onTaskError(code, e);
            }
        }));
    }

    /**
     * The id goes in as a String, and the fetched details go along as one extra, so the detail
     * screen gets the data already loaded here.
     */
    private void startLiveDetail(int liveId, LiveDetailInfo info) {
        Intent intent = new Intent();
        intent.setClass(this, LiveDetailActivity.class);
        intent.putExtra("com.fentavik.int", "" + liveId);
        intent.putExtra("com.fentavik.object", info);
        startActivity(intent);
    }

    /**
     * Sends the current user's id, name and face photo from UserUtils, plus the room id, stream
     * URL, event text, host and share fields from the fetched details, each as its own extra for
     * FullScreenPlayActivity.
     */
    private void startFullScreenPlay(LiveDetailInfo liveDetailInfo) {
        Intent intent = new Intent();
        intent.putExtra("intent.key.user.id", UserUtils.getUserId());
        intent.putExtra("intent.key.user.name", UserUtils.getUserName());
        intent.putExtra("intent.key.user.facephoto", UserUtils.getFacePhoto());
        intent.putExtra("intent.key.user.roomid", liveDetailInfo.roomId);
        intent.putExtra("intent.key.user.finalPlayRtmpUrl", liveDetailInfo.finalPlayRtmpUrl);
        intent.putExtra("intent.key.user.title", liveDetailInfo.actionTitle);
        intent.putExtra("intent.key.user.content", liveDetailInfo.actionContent);
        intent.putExtra("intent.key.user.date", liveDetailInfo.actionDate);
        intent.putExtra("intent.key.user.time", liveDetailInfo.actionTime);
        intent.putExtra("intent.key.user.summary", liveDetailInfo.actionSummary);
        intent.putExtra("intent.key.user.sponsor", liveDetailInfo.actionSponsor);
        intent.putExtra("intent.key.user.place", liveDetailInfo.actionPlace);
        intent.putExtra("intent.key.live.showname", liveDetailInfo.userName);
        intent.putExtra("intent.key.live.facephoto", liveDetailInfo.facePhoto);
        intent.putExtra("intent.key.share.title", liveDetailInfo.shareTitle);
        intent.putExtra("intent.key.share.image", liveDetailInfo.shareImg);
        intent.putExtra("intent.key.share.content", liveDetailInfo.shareContent);
        intent.putExtra("intent.key.share.url", liveDetailInfo.shareUrl);
        intent.setClass(this, FullScreenPlayActivity.class);
        startActivity(intent);
    }

    /**
     * Reruns the home request; its callback stops the spinner on both success and failure.
     */
    @Override
    public void onRefresh() {
        initData();
    }

}
