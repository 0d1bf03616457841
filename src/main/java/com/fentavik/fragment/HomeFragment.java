/*
 * Runs the home screen: it restores or works out a city channel, loads the home feed into a banner
 * and two activity sections, and shows a rotating list of recommendations below them. On first
 * visibility, lazyLoad calls restoreCity, which either reapplies the channel saved as JSON in
 * PrefUtil or starts a one-off location fix. That fix flows through LocationReceiver to
 * loadCityMatch, which either applies the matched channel or falls back to a manual city grid.
 * After a channel is known, loadHome fills homeInfo and loadChangeList fetches one category chosen
 * by tabIndex. The fields tabIndex, isScienceTab and emptyCategoryCount are shared between the
 * request callbacks and the rotation helpers. The host activity must implement ChannelListener.
 */
package com.fentavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.keyiimageview.CircleImageView;
import com.ky.keyiimageview.RoundAngleImageView;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.DuliAppResponse;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.utils.NetworkUtil;
import com.ky.syntask.utils.PrefUtil;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.InformationDetailActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.activity.SearchActivity;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.activity.hall.AllActionActivity;
import com.fentavik.adapter.CityMatchAdapter;
import com.fentavik.livemodule.FullScreenPlayActivity;
import com.fentavik.protocol.data.ChangeAchievementResponse;
import com.fentavik.protocol.data.ChangeActionResponse;
import com.fentavik.protocol.data.ChangeCollegeResponse;
import com.fentavik.protocol.data.ChangeDemandResponse;
import com.fentavik.protocol.data.ChangeExpertResponse;
import com.fentavik.protocol.data.CityListResponse;
import com.fentavik.protocol.data.CityMatchResponse;
import com.fentavik.protocol.data.HomeResponse;
import com.fentavik.protocol.data.InformationCentreResponse;
import com.fentavik.protocol.data.LiveDetailInfoResponse;
import com.fentavik.protocol.data.mode.AchievementInfo;
import com.fentavik.protocol.data.mode.AdsInfo;
import com.fentavik.protocol.data.mode.CityMatchInfo;
import com.fentavik.protocol.data.mode.CollegeInfo;
import com.fentavik.protocol.data.mode.DemandInfo;
import com.fentavik.protocol.data.mode.FairAbsInfoNew;
import com.fentavik.protocol.data.mode.HomeActionInfo;
import com.fentavik.protocol.data.mode.HomeInfo;
import com.fentavik.protocol.data.mode.KeTaoHomeActionInfor;
import com.fentavik.protocol.data.mode.LiveDetailInfo;
import com.fentavik.protocol.data.mode.PolicyInfor;
import com.fentavik.protocol.data.mode.ResExpertInfo;
import com.fentavik.utils.AdUtils;
import com.fentavik.utils.ClickUtil;
import com.fentavik.utils.DateUtil;
import com.fentavik.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Objects;

/**
 * The fragment is its own click, grid-item, pull-to-refresh and banner listener, and it also
 * serves as the banner's item adapter. The onClick method therefore branches on view id, and
 * banner callbacks index into the ad lists built in setupBanner.
 */
public class HomeFragment extends LazyBaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BGABanner.Delegate, BGABanner.Adapter {
    /**
     * Stays null until startLocation builds a client, so restoreCity can skip location entirely
     * when a saved channel exists.
     */
    private LocationClient locationClient = null;
    /**
     * Registered on every client that startLocation creates. Its callback stops the client and
     * hands the fix to loadCityMatch.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    private RelativeLayout searchLayout;

    private ChannelListener channelListener;
    private CityMatchAdapter cityAdapter;
    private GridView cityGrid;
    private TextView channelNameView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Holds a copy of homeInfo.adPics that setupBanner rebuilds on every home load; adLinks and
     * adImageUrls are filled from it at the same indices.
     */
    private ArrayList<AdsInfo> adPics = new ArrayList<>();
    /**
     * Banner image URLs, parallel to adLinks: position i in the banner shows adImageUrls[i] and
     * opens adLinks[i] when tapped.
     */
    private List<String> adImageUrls = new ArrayList<>();
    private BGABanner bannerView;
    private TextView liveTitleView1;
    private TextView liveSponsorView1;
    private TextView liveTitleView2;
    private TextView liveSponsorView2;
    private TextView liveDescView1;
    private TextView liveDescView2;
    private RoundAngleImageView liveImageView1;
    private RoundAngleImageView liveImageView2;
    private TextView resultsView;
    private TextView companyView;
    private TextView demandView;
    private TextView expertView;
    private TextView collegeView;
    private TextView serviceView;
    private TextView actionView;
    private TextView informationView;
    private LinearLayout actionItemLayout;
    private TextView changeTitleView;
    private TextView changeView;
    private LinearLayout guessListLayout;

    /**
     * Ad targets read by onBannerItemClick by banner position, so they must stay the same length
     * and order as adImageUrls.
     */
    private List<String> adLinks = new ArrayList<>();

    /**
     * Set only by a successful loadHome; bindHomeData and the helpers under it read it without a
     * null check, so they must run after that assignment.
     */
    private HomeInfo homeInfo;

    /**
     * Province, city and district from the last location fix, with null replaced by "" in
     * LocationReceiver; loadCityMatch sends them as request parameters.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Makes restoreCity do its work once per fragment instance, even if lazyLoad is invoked again.
     */
    private boolean hasLoadedCity = false;
    /**
     * Current recommendation category; 0 before the first load, and after updateChangeTitle always
     * 1..9 (1 achievements, 2 demands, 3 experts, 4 colleges, 5 actions, 6 to 9 information).
     */
    private int tabIndex = 0;
    /**
     * Chooses the rotation length: true cycles categories 1..3, false cycles all 1..9; the timer
     * message switches it to false.
     */
    private boolean isScienceTab = true;
    /**
     * Categories in a row that came back empty.
     */
    private int emptyCategoryCount = 0;

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById in initView and later goes through rootView, so it must be set here
        // before initView runs.
        rootView = inflater.inflate(R.layout.home_fragment_layout, null, false);
    }

    @Override
    protected void initView() {
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        cityGrid = (GridView) rootView.findViewById(R.id.gv_city);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.rv_home_list);
        // The adapter is created empty; setCityList later fills it, and onItemClick reads items
        // from it by grid position.
        cityAdapter = new CityMatchAdapter(getActivity());
        cityGrid.setAdapter(cityAdapter);
        cityGrid.setOnItemClickListener(this);

        channelNameView = (TextView) rootView.findViewById(R.id.tv_home_channel_name);

        // The banner's delegate is set in bindClicks, but its adapter and data are only set in
        // setupBanner once ads arrive.
        bannerView = (BGABanner) rootView.findViewById(R.id.banner_qa_accordion);
        resultsView = (TextView) rootView.findViewById(R.id.tv_results);
        resultsView.setOnClickListener(this);
        demandView = (TextView) rootView.findViewById(R.id.tv_demand);
        demandView.setOnClickListener(this);
        expertView = (TextView) rootView.findViewById(R.id.tv_expert);
        expertView.setOnClickListener(this);
        collegeView = (TextView) rootView.findViewById(R.id.tv_college);
        collegeView.setOnClickListener(this);
        serviceView = (TextView) rootView.findViewById(R.id.tv_service);
        serviceView.setOnClickListener(this);
        companyView = (TextView) rootView.findViewById(R.id.tv_company);
        companyView.setOnClickListener(this);
        actionView = (TextView) rootView.findViewById(R.id.tv_action);
        actionView.setOnClickListener(this);
        informationView = (TextView) rootView.findViewById(R.id.tv_information);
        informationView.setOnClickListener(this);
        liveTitleView1 = (TextView) rootView.findViewById(R.id.tv_home_live_title1);
        liveTitleView2 = (TextView) rootView.findViewById(R.id.tv_home_live_title2);
        liveSponsorView1 = (TextView) rootView.findViewById(R.id.tv_home_live_actionSponsor1);
        liveSponsorView2 = (TextView) rootView.findViewById(R.id.tv_home_live_actionSponsor2);
        liveDescView1 = (TextView) rootView.findViewById(R.id.tv_home_live_des1);
        liveDescView2 = (TextView) rootView.findViewById(R.id.tv_home_live_des2);
        liveImageView1 = (RoundAngleImageView) rootView.findViewById(R.id.iv_home_live_img1);
        liveImageView2 = (RoundAngleImageView) rootView.findViewById(R.id.iv_home_live_img2);

        ViewGroup.LayoutParams params = liveImageView1.getLayoutParams();
        // Two images sit side by side with 46dp of margins in total. For example, a 1080 px screen
        // where dp2px(46) is 138 gives (1080 - 138) / 2 = 471 px wide and 471 * 2 / 3 = 314 px
        // high.
        params.width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(46.0F)) / 2;
        params.height = params.width * 2 / 3;
        liveImageView1.setLayoutParams(params);

        params = liveImageView2.getLayoutParams();
        params.width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(46.0F)) / 2;
        params.height = params.width * 2 / 3;
        liveImageView2.setLayoutParams(params);

        actionItemLayout = (LinearLayout) rootView.findViewById(R.id.ll_action_item);
        changeTitleView = (TextView) rootView.findViewById(R.id.tv_change_title);
        changeView = (TextView) rootView.findViewById(R.id.tv_home_change);
        guessListLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_guess_list);

        // Both helpers attach listeners to views looked up above, so they must stay after those
        // lookups.
        initRefresh();
        bindClicks();

        // A fixed moment parsed from a literal; Timer.schedule runs a task at once if its time has
        // already passed, so after that moment every initView switches the rotation immediately.
        Date date =
                DateUtil.parseDate("2021-06-29 00:00:00");

        // Runs on the Timer's own thread, so it touches no views and only posts message 1 to
        // refreshHandler.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                refreshHandler.sendEmptyMessage(1);
            }
        };

        // A daemon timer, so its thread does not keep the process alive; each call to initView
        // creates a new Timer and a new task.
        Timer timer = new Timer(true);
        timer.schedule(task, date);
    }

    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * built the fragment, which moves the Timer's signal onto that thread before views are
     * changed.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isScienceTab = false;
                    // Resetting to 0 means the next updateChangeTitle raises it to 1, so the full
                    // rotation starts at achievements; emptyCategoryCount is left as it was.
                    tabIndex = 0;
                    loadChangeList();
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {
        // Only starts city resolution; restoreCity guards itself so repeated lazy loads do not
        // refetch.
        restoreCity();
    }

    /**
     * Returns from the city grid to the home list and clears the host's channel title by passing
     * an empty name.
     */
    public void showHomeList() {
        cityGrid.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (channelListener != null) {
            channelListener.onChannelChanged("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host activity to implement ChannelListener; any other host makes this cast
        // throw ClassCastException during attach.
        channelListener = (ChannelListener) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps before any branch runs, so none of the buttons below can open
        // two screens at once.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_search:
                openSearch();
                break;
            case R.id.tv_information:
                // Asks another component, by broadcast, to show the information page at index 0;
                // this fragment does not handle the broadcast itself.
                sendInformationBroadcast(0);
                break;
            case R.id.tv_results:
                // Each category button only broadcasts its type string on the tab-change action; a
                // receiver elsewhere switches tabs, so these strings must match what that receiver
                // expects.
                sendTabChange("result");
                break;
            case R.id.tv_demand:
                sendTabChange("demand");
                break;
            case R.id.tv_expert:
                sendTabChange("expert");
                break;
            case R.id.tv_college:
                sendTabChange("college");
                break;
            case R.id.tv_service:
                sendTabChange("service");
                break;
            case R.id.tv_company:
                sendTabChange("company");
                break;
            case R.id.tv_action:
            case R.id.tv_action_more:
                openActivity(AllActionActivity.class);
                break;
            case R.id.tv_live_more:
                // Opens the live list by implicit action name, so the target activity must declare
                // an intent filter for that action.
                Intent intent = new Intent("com.fentavik.gjls.ui.LiveListActivity");
                startActivity(intent);
                break;
            case R.id.tv_home_channel_name:
                onChannelNameClick();
                break;
            case R.id.tv_home_change:
                // Each tap moves the rotation on by one category and loads it.
                loadChangeList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saves the picked city as the channel, switches back to the home list and reloads both
        // the feed and the recommendation list for the new channel.
        if (cityAdapter != null) {
            applyCityMatch((CityMatchInfo) cityAdapter.getItem(position));
            cityGrid.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (channelListener != null) {
                channelListener.onChannelChanged("");
            }
            loadHome();
            loadChangeList();
        }
    }

    @Override
    public void onRefresh() {
        // An empty saved channel means no city has been applied yet, so a refresh retries the city
        // match using the last location fields instead of reloading the feed.
        String cityInfo = PrefUtil.getChannelInfo();
        if (TextUtils.isEmpty(cityInfo)) {
            loadCityMatch();
        } else {
            loadHome();
            loadChangeList();
        }
    }

    /**
     * The parameter is the category index when the response arrived, and each branch checks the
     * response type, so a response that does not match the current index is dropped without
     * drawing anything.
     */
    private void dispatchResponse(int tabIndex, BaseResponse response) {
        switch (tabIndex) {
            case 1:
                if (response instanceof ChangeAchievementResponse) {
                    showAchievements((ChangeAchievementResponse) response);
                }
                break;
            case 2:
                if (response instanceof ChangeDemandResponse) {
                    showDemands((ChangeDemandResponse) response);
                }
                break;
            case 3:
                if (response instanceof ChangeExpertResponse) {
                    showExperts((ChangeExpertResponse) response);
                }
                break;
            case 4:
                if (response instanceof ChangeCollegeResponse) {
                    showColleges((ChangeCollegeResponse) response);
                }
                break;
            case 5:
                if (response instanceof ChangeActionResponse) {
                    showActions((ChangeActionResponse) response);
                }
                break;
            case 6:
            // Indices 6 to 9 share one response type and one renderer; they differ only in the
            // request type parameter and in what openPolicy passes on.
            case 7:
            case 8:
            case 9:
                if (response instanceof InformationCentreResponse) {
                    showInformation((InformationCentreResponse) response);
                }
                break;
        }
    }

    private void showAchievements(ChangeAchievementResponse response) {
        // This check is the pattern every renderer shares: the list is cleared only when new rows
        // exist, so an empty category leaves the previous rows on screen while loadNextCategory
        // tries the next one, and a non-empty result resets the empty streak.
        if (response != null && response.data.size() != 0) {
            ArrayList<AchievementInfo> achievements = response.data;
            int count = achievements.size();
            if (count > 0) {
                guessListLayout.removeAllViews();
                emptyCategoryCount = 0;
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < count; i++) {
                final AchievementInfo bean = achievements.get(i);
                View itemLayout = inflater.inflate(R.layout.res_achievement_item_layout, null, false);
                LinearLayout llContainer = (LinearLayout) itemLayout.findViewById(R.id.touch_helper_item);
                TextView titleView = (TextView) itemLayout.findViewById(R.id.tv_achievements_title);
                TextView typeView = (TextView) itemLayout.findViewById(R.id.tv_achievements_type);
                TextView maturityView = (TextView) itemLayout.findViewById(R.id.tv_achievements_maturity);
                TextView industryView = (TextView) itemLayout.findViewById(R.id.tv_industry);
                TextView techFieldView = (TextView) itemLayout.findViewById(R.id.tv_tec_field);
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        openAchievement(bean);
                    }
                });

                titleView.setText(bean.title);
                maturityView.setText(bean.maturityDesc);
                typeView.setText(bean.patentTypeDesc);
                industryView.setText(bean.industry);
                // An empty or null field becomes "" so the row shows no stale text.
                techFieldView.setText(!TextUtils.isEmpty(bean.lingyu) ? bean.lingyu : "");
                guessListLayout.addView(itemLayout);
            }
        } else {
            loadNextCategory();
        }
    }

    private void showActions(ChangeActionResponse response) {
        // Same render-or-skip rule as showAchievements; each row links to the fair detail by id
        // and name.
        if (response != null && response.data.size() != 0) {
            ArrayList<FairAbsInfoNew> actions = response.data;
            int count = actions.size();
            if (count > 0) {
                guessListLayout.removeAllViews();
                emptyCategoryCount = 0;
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < count; i++) {
                final FairAbsInfoNew bean = actions.get(i);
                View itemView = inflater.inflate(R.layout.fair_lv_item, null, false);
                ImageView image = (ImageView) itemView.findViewById(R.id.iv_fair_img);
                TextView titleView = (TextView) itemView.findViewById(R.id.tv_fair_title);
                TextView timeView = (TextView) itemView.findViewById(R.id.tv_fair_time);
                TextView unitView = (TextView) itemView.findViewById(R.id.tv_fair_unit);
                TextView joinNumberView = (TextView) itemView.findViewById(R.id.tv_fair_join_number);
                TextView flowerView = (TextView) itemView.findViewById(R.id.tv_fair_flovers);
                TextView congratulationView = (TextView) itemView.findViewById(R.id.tv_fair_congratulations);
                TextView statusView = (TextView) itemView.findViewById(R.id.tv_fair_status);
                View view = itemView.findViewById(R.id.touch_helper_item);

                if (!TextUtils.isEmpty(bean.eName)) {
                    titleView.setText(bean.eName);
                } else {
                    titleView.setText("");
                }
                if (!TextUtils.isEmpty(bean.sponsor)) {
                    unitView.setText(bean.sponsor);
                } else {
                    unitView.setText("");
                }
                timeView.setText(bean.eTime);
                joinNumberView.setText(bean.joinNum + "");

                ViewGroup.LayoutParams params = image.getLayoutParams();
                // A third of the screen width at a 3:2 ratio; for example, a 1080 px screen gives
                // 360 by 240 px.
                params.width = ScreenUtil.getScreenWidth(getContext()) / 3;
                params.height = params.width * 2 / 3;
                image.setLayoutParams(params);
                image.setVisibility(View.VISIBLE);

                flowerView.setText(bean.flowerNum + "");
                congratulationView.setText(bean.congratulationNum + "");
                ImageLoader.getInstance().displayImage(bean.eLogo, image);
                int status = bean.eStatus;
                // Status 2 and 3 share the registration label in blue, 4 and 5 get their own
                // labels in the muted colour, and any other value leaves the status view as the
                // layout defined it.
                switch (status) {
                    case 2:
                    case 3:
                        statusView.setText(getResources().getString(R.string.action_status_registrate));
                        statusView.setTextColor(getResources().getColor(R.color.blue));
                        break;
                    case 4:
                        statusView.setTextColor(getResources().getColor(R.color.attached_word_color));
                        statusView.setText(getResources().getString(R.string.action_status_starting));
                        break;
                    case 5:
                        statusView.setTextColor(getResources().getColor(R.color.attached_word_color));
                        statusView.setText(getResources().getString(R.string.action_status_end));
                        break;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        openFair(bean.eId, bean.eName);
                    }
                });
                guessListLayout.addView(itemView);
            }
        } else {
            loadNextCategory();
        }
    }

    private void showColleges(ChangeCollegeResponse response) {
        // Same render-or-skip rule as the other renderers; each row opens the college detail.
        if (response != null && response.data.size() != 0) {
            ArrayList<CollegeInfo> colleges = response.data;
            int count = colleges.size();
            if (count > 0) {
                guessListLayout.removeAllViews();
                emptyCategoryCount = 0;
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < count; i++) {
                final CollegeInfo bean = colleges.get(i);
                View itemLayout = inflater.inflate(R.layout.res_college_item_layout, null, false);
                View llContainer = itemLayout.findViewById(R.id.touch_helper_item);
                CircleImageView image = (CircleImageView) itemLayout.findViewById(R.id.iv_college_icon);
                TextView nameView = (TextView) itemLayout.findViewById(R.id.tv_college_name);
                TextView fieldView = (TextView) itemLayout.findViewById(R.id.tv_research_field);
                TextView provinceView = (TextView) itemLayout.findViewById(R.id.tv_province);
                TextView cityView = (TextView) itemLayout.findViewById(R.id.tv_city);
                TextView achievementNumView = (TextView) itemLayout.findViewById(R.id.tv_achievement_num);
                TextView expertNumView = (TextView) itemLayout.findViewById(R.id.tv_expert_num);
                TextView testNumView = (TextView) itemLayout.findViewById(R.id.tv_test_num);
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        openCollege(bean);
                    }
                });

                ImageLoader.getInstance().displayImage(bean.facePhoto, image);
                nameView.setText(bean.collegeName);
                fieldView.setText(bean.subject);
                achievementNumView.setText(bean.tecNum);
                // Appending "" makes the value a String, so setText never reads a number as a
                // string resource id.
                expertNumView.setText(bean.expertNum + "");
                testNumView.setText(bean.labNum + "");
                provinceView.setText(bean.province);
                cityView.setText(bean.city);
                guessListLayout.addView(itemLayout);
            }
        } else {
            loadNextCategory();
        }
    }

    private void showDemands(ChangeDemandResponse response) {
        // Same render-or-skip rule as the other renderers; each row opens the demand detail
        // through openDemand.
        if (response != null && response.data.size() != 0) {
            ArrayList<DemandInfo> demands = response.data;
            int count = demands.size();
            if (count > 0) {
                guessListLayout.removeAllViews();
                emptyCategoryCount = 0;
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < count; i++) {
                final DemandInfo bean = demands.get(i);
                View itemLayout = inflater.inflate(R.layout.demands_list_item, null, false);
                View llContainer = itemLayout.findViewById(R.id.touch_helper_item);
                TextView titleView = (TextView) itemLayout.findViewById(R.id.tv_demands_list_title);
                TextView addressView = (TextView) itemLayout.findViewById(R.id.tv_demands_list_adress);
                TextView priceView = (TextView) itemLayout.findViewById(R.id.tv_demands_list_price);
                TextView industryView = (TextView) itemLayout.findViewById(R.id.tv_industry);
                // Objects.toString turns a null part into "", so a missing city shows "Province "
                // rather than "Province null".
                addressView.setText(Objects.toString(bean.province, "") + " " + Objects.toString(bean.city, ""));
                titleView.setText(bean.title);
                // When the price is exactly the literal word in the comparison it is shown as is;
                // any other value gets a yuan sign in front, so "5000" becomes "¥5000".
                priceView.setText("面议".equals(bean.price) ? bean.price : "¥" + bean.price);
                industryView.setText(bean.industry);
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        openDemand(bean);
                    }
                });

                guessListLayout.addView(itemLayout);
            }
        } else {
            loadNextCategory();
        }
    }

    private void showExperts(ChangeExpertResponse response) {
        // Same render-or-skip rule as the other renderers; each row opens the expert detail.
        if (response != null && response.data.size() != 0) {
            ArrayList<ResExpertInfo> experts = response.data;
            int count = experts.size();
            if (count > 0) {
                guessListLayout.removeAllViews();
                emptyCategoryCount = 0;
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < count; i++) {
                final ResExpertInfo bean = experts.get(i);
                View itemLayout = inflater.inflate(R.layout.experts_list_item, null, false);
                View llContainer = itemLayout.findViewById(R.id.touch_helper_item);
                CircleImageView image = (CircleImageView) itemLayout.findViewById(R.id.cv_experts_list_photo);
                TextView nameView = (TextView) itemLayout.findViewById(R.id.tv_experts_list_name);
                TextView companyView = (TextView) itemLayout.findViewById(R.id.tv_companyname);
                TextView fieldView = (TextView) itemLayout.findViewById(R.id.tv_work_field);
                TextView worksView = (TextView) itemLayout.findViewById(R.id.tv_experts_list_works);
                TextView addressView = (TextView) itemLayout.findViewById(R.id.tv_experts_list_adress);

                // The label and colours are set in code for every row, overriding whatever the
                // shared experts layout defines.
                fieldView.setText(getResources().getString(R.string.research_field));
                fieldView.setTextColor(getResources().getColor(R.color.content_text_color));
                worksView.setTextColor(getResources().getColor(R.color.domain_word_color));

                ImageLoader.getInstance().displayImage(bean.facePhoto, image);
                nameView.setText(bean.showName);
                // A non-empty company is wrapped in parentheses, for example "(Acme)"; otherwise
                // the view is blank.
                companyView.setText(!TextUtils.isEmpty(bean.companyname) ? "(" + bean.companyname + ")" : "");
                worksView.setText(bean.subject);
                // The address row is hidden only when both parts are empty; if one part is present
                // it shows with the other as "".
                if (TextUtils.isEmpty(bean.province) && TextUtils.isEmpty(bean.city)) {
                    addressView.setVisibility(View.GONE);
                } else {
                    addressView.setVisibility(View.VISIBLE);
                    addressView.setText(Objects.toString(bean.province, "") + " " + Objects.toString(bean.city, ""));
                }
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        openExpert(bean);
                    }
                });
                guessListLayout.addView(itemLayout);
            }
        } else {
            loadNextCategory();
        }
    }

    private void showInformation(InformationCentreResponse response) {
        // Same render-or-skip rule as the other renderers; serves categories 6 to 9.
        if (response != null && response.data.size() != 0) {
            ArrayList<PolicyInfor> policys = response.data;
            int count = policys.size();
            if (count > 0) {
                guessListLayout.removeAllViews();
                emptyCategoryCount = 0;
            }
            // Rows keep the category they were shown for, whatever the rotation does next.
            final int shownTabIndex = tabIndex;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < count; i++) {
                final PolicyInfor bean = policys.get(i);
                View itemLayout = inflater.inflate(R.layout.news_list_item_layout, null, false);
                LinearLayout llContainer = (LinearLayout) itemLayout.findViewById(R.id.ll_item);
                TextView titleView = (TextView) itemLayout.findViewById(R.id.tv_title);
                TextView sourceView = (TextView) itemLayout.findViewById(R.id.tv_source);
                TextView timeView = (TextView) itemLayout.findViewById(R.id.tv_time);
                if (!TextUtils.isEmpty(bean.title)) {
                    titleView.setText(bean.title);
                } else {
                    titleView.setText("");
                }
                if (!TextUtils.isEmpty(bean.source)) {
                    sourceView.setText(bean.source);
                } else {
                    sourceView.setText("");
                }
                if (!TextUtils.isEmpty(bean.time)) {
                    timeView.setText(bean.time);
                } else {
                    timeView.setText("");
                }
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Passes the index captured when the rows were built, so a tap opens the
                        // right kind of detail even after the rotation has moved on.
                        openPolicy(bean, shownTabIndex);
                    }
                });
                guessListLayout.addView(itemLayout);
            }
        } else {
            loadNextCategory();
        }
    }

    private void openAchievement(AchievementInfo achievement) {
        // Achievements and demands share one detail screen; the "type" extra is 0 here and 1 in
        // openDemand, and the id is sent as a string.
        Intent intent = new Intent(getContext(), ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", achievement.id + "");
        intent.putExtra("type", 0);
        intent.putExtra("com.fentavik.content", achievement);
        startActivity(intent);
    }

    private void applyCityMatch(CityMatchInfo info) {
        // The channel is saved as JSON, and restoreCity and onRefresh later treat a non-empty
        // saved value as "a city has been chosen".
        String channelInfo = new Gson().toJson(info);
        PrefUtil.saveChannelInfo(channelInfo != null ? channelInfo : "");

        // The same channel is also saved in the form UserUtils keeps, copying each identifying
        // field from the match.
        DuliAppResponse.DuliApp duliApp = new DuliAppResponse.DuliApp();
        duliApp.channelName = info.channelName;
        duliApp.logo = info.logo;
        duliApp.channelPlace = info.channelPlace;
        duliApp.channelId = info.channelId;
        duliApp.channelUserId = info.channelUserId;
        duliApp.yunId = info.yunId;
        UserUtils.saveDuliApp(duliApp);
        // Tells other screens to reload their saved items and live lists for the new channel.
        sendRefreshCollect();
        sendRefreshLive();
        // The channel name label is only updated while a listener is attached, and the listener is
        // told to clear its title and reset its city state.
        if (channelListener != null) {
            channelNameView.setText(info.channelName);
            channelListener.onChannelChanged("");
            channelListener.onCityReset();
        }
    }

    private void openCollege(CollegeInfo college) {
        // Passes both the college user id and the record ID, plus the whole object, to the college
        // detail screen.
        Intent intent = new Intent(getActivity(), CollegeDetailActivity.class);
        intent.putExtra("id", college.collegeUserId);
        intent.putExtra("ID", college.ID);
        intent.putExtra("com.fentavik.content", college);
        getActivity().startActivity(intent);
    }

    private void openDemand(DemandInfo bean) {
        // Returns without opening anything when there is no row data.
        if (bean == null) {
            return;
        }

        Intent intent = new Intent(getContext(), ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", bean.id + "");
        intent.putExtra("type", 1);
        intent.putExtra("com.fentavik.content", bean);
        startActivity(intent);
    }

    private void openLive(LiveDetailInfo info) {
        // Builds the full-screen player's extras from the signed-in user's id, name and photo plus
        // the stream, schedule, host and share fields of the live detail.
        Intent intent = new Intent();
        intent.putExtra("intent.key.user.id", UserUtils.getUserId());
        intent.putExtra("intent.key.user.name", UserUtils.getUserName());
        intent.putExtra("intent.key.user.facephoto", UserUtils.getFacePhoto());
        intent.putExtra("intent.key.user.roomid", info.roomId);
        intent.putExtra("intent.key.user.finalPlayRtmpUrl", info.finalPlayRtmpUrl);
        intent.putExtra("intent.key.user.title", info.actionTitle);
        intent.putExtra("intent.key.user.content", info.actionContent);
        intent.putExtra("intent.key.user.date", info.actionDate);
        intent.putExtra("intent.key.user.time", info.actionTime);
        intent.putExtra("intent.key.user.summary", info.actionSummary);
        intent.putExtra("intent.key.user.sponsor", info.actionSponsor);
        intent.putExtra("intent.key.user.place", info.actionPlace);
        intent.putExtra("intent.key.live.showname", info.userName);
        intent.putExtra("intent.key.live.facephoto", info.facePhoto);
        intent.putExtra("intent.key.share.title", info.shareTitle);
        intent.putExtra("intent.key.share.image", info.shareImg);
        intent.putExtra("intent.key.share.content", info.shareContent);
        intent.putExtra("intent.key.share.url", info.shareUrl);
        // The target class is set after the extras, so the intent is explicit regardless of how it
        // was built.
        intent.setClass(getActivity(), FullScreenPlayActivity.class);
        startActivity(intent);
    }

    /**
     * The "type" extra follows the index the row was shown for: 6 notice, 7 service, 8 policy,
     * 9 tec. Only 8 also passes the whole object, and any other index leaves "type" unset.
     */
    private void openPolicy(PolicyInfor policy, int shownTabIndex) {
        // The detail id is always passed; the type extra is added below from the captured index.
        Intent intent = new Intent();
        intent.putExtra("id", policy.id);
        if (shownTabIndex == 6) {
            intent.putExtra("type", "notice");
        } else if (shownTabIndex == 7) {
            intent.putExtra("type", "service");
        } else if (shownTabIndex == 8) {
            intent.putExtra("type", "policy");
            intent.putExtra("com.fentavik.content", policy);
        } else if (shownTabIndex == 9) {
            intent.putExtra("type", "tec");
        }
        intent.setClass(getActivity(), InformationDetailActivity.class);
        startActivity(intent);

    }

    private void openExpert(ResExpertInfo expert) {
        // The expert type and user id go in as extras, and the expert object is passed whole.
        Intent intent = new Intent();
        intent.putExtra("type", expert.expertType);
        intent.putExtra("id", expert.expertUserId);
        intent.putExtra("com.fentavik.content", expert);
        intent.setClass(getActivity(), ExpertDetailActivity.class);
        getActivity().startActivity(intent);
    }

    private void openActivity(Class<?> activityClass) {
        // Starts the given activity class with no extras.
        Intent it = new Intent();
        it.setClass(getActivity(), activityClass);
        startActivity(it);
    }

    private void sendTabChange(String type) {
        // Broadcasts the requested tab type; this fragment only sends it.
        Intent intent = new Intent();
        intent.setAction("action.key.tab.change");
        intent.putExtra("type", type);
        getActivity().sendBroadcast(intent);
    }

    private void setCityList(ArrayList<CityMatchInfo> cities) {
        // Replaces the grid's cities and redraws it; nothing happens if the adapter has not been
        // created yet.
        if (cityAdapter != null) {
            cityAdapter.setCities(cities);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void loadLiveDetail(final int actionId) {
        // Fetches one live action by id; the result decides between the full-screen player and the
        // live detail page.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionId", actionId + "");
        final RequestTask request = new RequestTask();
        request.setParams(params);
        request.setResponseClass(LiveDetailInfoResponse.class);
        request.setUrl(ServerUrls.getInstance().liveDetailUrl);
        TaskUtil.TaskThread t = TaskUtil.createTaskThread(request, new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int status, KyException e, Bundle extData) {
                // Status 1 is the only success value checked; any other status, with its
                // exception, goes to onTaskError.
                if (status == 1) {
                    LiveDetailInfoResponse response = (LiveDetailInfoResponse) request.getResponse();
                    if (response != null && response.data != null) {
                        /*状态为2、不可直播且为竖屏时直接进入全屏播放页面，否则转到直播详情页*/
                        if (response.data.actionState == 2 && !response.data.canLive && !TextUtils.isEmpty(response.data.isVertical) && "1".equals(response.data.isVertical)) {
                            openLive(response.data);
                        } else {
                            // Every other combination of state, live permission or orientation
                            // falls through to the live detail page, which gets the fetched data
                            // as well.
                            openLiveDetail(actionId, response.data);
                        }
                    }
                } else {
                    onTaskError(status, e);
                }
            }
        });
        addThread(t);
    }

    /**
     * 查看展会详情
     * 点击“展会活动”点击查看详情
     */

    private void openFair(int fairId, String fairTitle) {
        Intent it = new Intent();
        it.setClass(getContext(), FairDetailActivity.class);
        it.putExtra("com.fentavik.fairId", fairId + "");
        it.putExtra("com.fentavik.title", fairTitle);
        startActivity(it);
    }

    private void openLiveDetail(int actionId, LiveDetailInfo info) {
        // Opened by implicit action name, with the id as a string and the fetched detail object.
        Intent intent = new Intent("com.fentavik.gjls.ui.LiveDetailActivity");
        intent.putExtra("com.fentavik.int", actionId + "");
        intent.putExtra("com.fentavik.object", info);
        startActivity(intent);
    }

    private void sendInformationBroadcast(int index) {
        // The index tells the receiver which information page to open.
        Intent it = new Intent();
        it.setAction("action.key.to.information");
        it.putExtra("com.fentavik.int", index);
        getActivity().sendBroadcast(it);
    }

    /**
     * Moves on to the next category, until a whole rotation in a row came back empty.
     */
    private void loadNextCategory() {
        // The streak counter rises on each empty category and the next one is loaded until a full
        // cycle was empty. For example, in the 3-category rotation empty results from 1, 2 and 3
        // bring the count to 3, which stops the chain and resets it to 0.
        if (++emptyCategoryCount < (isScienceTab ? 3 : 9)) {
            loadChangeList();
        } else {
            emptyCategoryCount = 0;
        }
    }

    private void updateChangeTitle() {
        // The index is wrapped before it is incremented, so it always ends up 1..3 here or 1..9
        // below. For example, with the short rotation at 3 it wraps to 0 and becomes 1, and the
        // title shows the rotation's label.
        if (isScienceTab) {
            if (tabIndex >= 3) {
                tabIndex = 0;
            }
            changeTitleView.setText("科技周推荐");
        } else {
            if (tabIndex >= 9) {
                tabIndex = 0;
            }
            changeTitleView.setText("推荐");
        }
        tabIndex++;
    }

    private void loadCityMatch() {
        // Sends the last location fields to the city-match service; the whole branch is decided by
        // whether a channel name comes back.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("province", province);
        params.put("city", city);
        params.put("area", district);
        final RequestTask request = new RequestTask();
        request.setParams(params);
        request.setResponseClass(CityMatchResponse.class);
        request.setUrl(ServerUrls.getInstance().cityMatchUrl);
        TaskUtil.TaskThread t = TaskUtil.createTaskThread(request, new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int status, KyException e, Bundle extData) {
                if (status == 1) {
                    CityMatchResponse response = (CityMatchResponse) request.getResponse();
                    // A match with a non-empty channel name is applied at once and both the feed
                    // and the recommendation list are loaded.
                    if (response != null && response.data != null && !TextUtils.isEmpty(response.data.channelName)) {
                        applyCityMatch(response.data);
                        cityGrid.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        loadHome();
                        loadChangeList();
                    } else {
                        // With no usable match, the city grid is shown, the refresh spinner stops,
                        // the host title becomes the city label, and the full list is loaded so
                        // the user can pick a city.
                        cityGrid.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        if (channelListener != null) {
                            channelListener.onChannelChanged(getString(R.string.city));
                        }
                        loadCityList();
                    }
                } else {
                    // On failure the spinner must be stopped here, because neither follow-up load
                    // runs to stop it.
                    refreshLayout.setRefreshing(false);
                    onTaskError(status, e);
                }
            }
        });
        addThread(t);
    }

    private void loadCityList() {
        // Requests all cities with no parameters; a null or empty list leaves the grid's current
        // items in place.
        HashMap<String, String> params = new HashMap<String, String>();
        final RequestTask request = new RequestTask();
        request.setParams(params);
        request.setResponseClass(CityListResponse.class);
        request.setUrl(ServerUrls.getInstance().cityListUrl);
        TaskUtil.TaskThread t = TaskUtil.createTaskThread(request, new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int status, KyException e, Bundle extData) {
                if (status == 1) {
                    CityListResponse response = (CityListResponse) request.getResponse();
                    if (response != null && response.data != null) {
                        if (response.data != null && response.data.size() > 0) {
                            setCityList(response.data);
                        }
                    }
                } else {
                    onTaskError(status, e);
                }
            }
        });
        addThread(t);
    }

    private void loadChangeList() {
        // The index must advance before the request is built, because both the type parameter and
        // the response class below come from it.
        updateChangeTitle();
        HashMap<String, String> params = new HashMap<String, String>();
        // The server receives the category index as the "type" parameter.
        params.put("type", tabIndex + "");
        final RequestTask request = new RequestTask();
        request.setUrl(ServerUrls.getInstance().homeChangeUrl);
        // Because updateChangeTitle keeps the index in 1..9, one of these branches always sets a
        // response class.
        switch (tabIndex) {
            case 1:
                request.setResponseClass(ChangeAchievementResponse.class);
                break;
            case 2:
                request.setResponseClass(ChangeDemandResponse.class);
                break;
            case 3:
                request.setResponseClass(ChangeExpertResponse.class);
                break;
            case 4:
                request.setResponseClass(ChangeCollegeResponse.class);
                break;
            case 5:
                request.setResponseClass(ChangeActionResponse.class);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                request.setResponseClass(InformationCentreResponse.class);
                break;
        }
        request.setParams(params);
        TaskUtil.TaskThread t = TaskUtil.createTaskThread(request, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int status, KyException e, Bundle extData) {
                // The dialog and the refresh spinner are stopped on every outcome, before the
                // result is handled.
                hideLoadingDialog();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (status == 1) {
                    // Reads the field tabIndex when the response arrives, not the value used for
                    // the request, so a later rotation can make dispatchResponse discard this
                    // response.
                    dispatchResponse(tabIndex, request.getResponse());
                } else {
                    onTaskError(status, e);
                }
            }
        });
        addThread(t);
        // The loading dialog is tied to the thread that was just queued.
        showLoadingDialog(t);
    }

    private void restoreCity() {
        // Once a city was restored or a location fix started, later calls return at once.
        if (hasLoadedCity) {
            return;
        }

        String channelInfo = PrefUtil.getChannelInfo();
        if (!TextUtils.isEmpty(channelInfo)) {
            // A saved channel is reapplied without any network match, and the home list is shown
            // straight away.
            applyCityMatch(new Gson().fromJson(channelInfo, CityMatchInfo.class));
            loadHome();
            loadChangeList();
            cityGrid.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            channelNameView.setText("");
            // With no saved channel the label is cleared and a location fix is started; the match
            // and loads follow in LocationReceiver.
            startLocation();
        }
        // Set in both branches, so even a location attempt that never answers is not retried by
        // lazyLoad.
        hasLoadedCity = true;
    }

    private void loadHome() {
        // The home feed takes no parameters, so the channel presumably reaches the server through
        // the saved state; a success replaces homeInfo and rebinds every home section.
        HashMap<String, String> params = new HashMap<String, String>();
        final RequestTask request = new RequestTask();
        request.setUrl(ServerUrls.getInstance().homeDataUrl);
        request.setResponseClass(HomeResponse.class);
        request.setParams(params);

        TaskUtil.TaskThread t = TaskUtil.createTaskThread(request, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int status, KyException e, Bundle extData) {
                // Stops a pull-to-refresh spinner on any outcome; loadChangeList does the same, so
                // whichever of the two finishes first stops it.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (status == 1) {
                    HomeResponse response = (HomeResponse) request.getResponse();
                    if (response != null && response.data != null) {
                        homeInfo = response.data;
                        bindHomeData();
                    }
                } else {
                    onTaskError(status, e);
                }
            }
        });
        addThread(t);
    }

    private void startLocation() {
        // A client that is still running is reused, so repeated calls do not start a second
        // location request.
        if (locationClient != null && locationClient.isStarted()) {
            return;
        }
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(0);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(false);  //设置不需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(true);

        // Options must be set before start for them to apply to this request; the fix arrives
        // later in LocationReceiver.
        locationClient.setLocOption(option);
        locationClient.start();
    }


    private void bindClicks() {
        // The fragment handles every one of these taps in onClick, and the banner's item taps in
        // onBannerItemClick.
        searchLayout.setOnClickListener(this);
        channelNameView.setOnClickListener(this);
        bannerView.setDelegate(this);
        changeView.setOnClickListener(this);

        rootView.findViewById(R.id.tv_live_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_action_more).setOnClickListener(this);
    }

    private void initRefresh() {
        // The trigger distance and the spinner offsets, from 100 down to 200, are in pixels; the
        // spinner uses the theme colour.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setProgressViewOffset(true, 100, 200);
    }


    private void onChannelNameClick() {
        // Switches to the city grid, stops any refresh in progress, sets the host title to the
        // city label and reloads the city list.
        cityGrid.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (channelListener != null) {
            channelListener.onChannelChanged(getString(R.string.city));
        }
        loadCityList();
    }

    private void openSearch() {
        // Opens the search screen with no extras.
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    private void sendRefreshCollect() {
        // This broadcast and the live one both carry only an action, no extras.
        Intent intent = new Intent();
        intent.setAction("action.refresh.collect.type");
        getActivity().sendBroadcast(intent);
    }

    private void sendRefreshLive() {
        Intent intent = new Intent();
        intent.setAction("action.refresh.my.live");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupBanner() {
        // Both link and image lists are rebuilt from scratch so they stay index-aligned with the
        // banner.
        adPics.clear();
        // Reads homeInfo.adPics without a null check; bindHomeData only calls this when that list
        // is non-empty.
        adPics.addAll(homeInfo.adPics);
        adLinks.clear();
        adImageUrls.clear();
        if (adPics == null || adPics.size() == 0) {
            return;
        }
        for (int i = 0; i < adPics.size(); i++) {
            adLinks.add(adPics.get(i).link);
            adImageUrls.add(adPics.get(i).pic);
        }
        // The fragment supplies items through fillBannerItem, and the tips argument is null so no
        // captions are shown.
        bannerView.setAdapter(this);
        if (adImageUrls.size() != 0) {
            bannerView.setData(adImageUrls, null);
        }
    }

    private void bindHomeData() {
        // Without ads the banner is not touched and keeps any earlier data; the live and action
        // sections are always rebound.
        if (homeInfo.adPics != null && homeInfo.adPics.size() > 0) {
            setupBanner();
        }
        bindActions();
        bindActionList();
    }

    private void bindActions() {
        // Shows at most the first two live actions; with one action the second panel is hidden,
        // and with none the whole section is hidden.
        if (homeInfo.actionList != null && homeInfo.actionList.size() > 0) {
            rootView.findViewById(R.id.ll_live).setVisibility(View.VISIBLE);
            if (homeInfo.actionList.size() > 0) {
                // 活动1
                final KeTaoHomeActionInfor action = homeInfo.actionList.get(0);
                ImageLoader.getInstance().displayImage(action.actionImg, liveImageView1);
                liveDescView1.setText(action.actionStateDesc);
                liveTitleView1.setText(action.actionTitle);
                liveSponsorView1.setText(action.actionSponsor);
                // Each image tap fetches the live detail by action id before deciding which screen
                // to open.
                liveImageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        loadLiveDetail(action.actionId);
                    }
                });

            }
            if (homeInfo.actionList.size() > 1) {
                // The second panel is made visible here because an earlier load with a single
                // action may have hidden it.
                rootView.findViewById(R.id.ll_live2).setVisibility(View.VISIBLE);
                // 活动2
                final KeTaoHomeActionInfor action = homeInfo.actionList.get(1);
                ImageLoader.getInstance().displayImage(action.actionImg, liveImageView2);
                liveDescView2.setText(action.actionStateDesc);
                liveTitleView2.setText(action.actionTitle);
                liveSponsorView2.setText(action.actionSponsor);
                liveImageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        loadLiveDetail(action.actionId);
                    }
                });
            } else {
                rootView.findViewById(R.id.ll_live2).setVisibility(View.GONE);
            }

        } else {
            rootView.findViewById(R.id.ll_live).setVisibility(View.GONE);
        }
    }

    /**
     * 展会活动
     */

    private void bindActionList() {
        View view;
        // The section is rebuilt from scratch on every load; null entries are skipped, and an
        // empty or missing list hides it.
        if (homeInfo.act != null && homeInfo.act.size() > 0) {
            rootView.findViewById(R.id.ll_action).setVisibility(View.VISIBLE);
            actionItemLayout.removeAllViews();
            for (int i = 0; i < homeInfo.act.size(); i++) {
                final HomeActionInfo info = homeInfo.act.get(i);
                if (info != null) {
                    // Each row inflates its own view and opens the fair detail by id and name when
                    // tapped.
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.home_action_item_layout, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_action_img);
                    TextView titleView = (TextView) view.findViewById(R.id.tv_action_title);
                    TextView contentView = (TextView) view.findViewById(R.id.tv_action_content);
                    TextView timeView = (TextView) view.findViewById(R.id.tv_action_time);

                    ImageLoader.getInstance().displayImage(info.eLogo, imageView);
                    if (!TextUtils.isEmpty(info.eName)) {
                        titleView.setText(info.eName);
                    } else {
                        titleView.setText("");
                    }
                    if (!TextUtils.isEmpty(info.eCompanyName)) {
                        contentView.setText(info.eCompanyName);
                    } else {
                        contentView.setText("");
                    }
                    if (!TextUtils.isEmpty(info.eTime)) {
                        timeView.setText(info.eTime);
                    } else {
                        timeView.setText("");
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }
                            openFair(info.eId, info.eName);
                        }
                    });
                    actionItemLayout.addView(view);
                }


            }
        } else {
            rootView.findViewById(R.id.ll_action).setVisibility(View.GONE);
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // The model is an entry of adImageUrls; the same placeholder is shown while loading and on
        // failure, cropped to fill the item view.
        Glide.with(getContext()).load((String) model).placeholder(R.drawable.img_down_fail)
                .error(R.drawable.img_down_fail).centerCrop().into((ImageView) itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // The position indexes adLinks, which is built alongside the banner's image list, and an
        // empty link makes the tap do nothing.
        String link = adLinks.get(position);
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (ClickUtil.isFastClick()) return;

        // Without a network the user gets an error toast and the ad is not opened.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(getActivity(), getString(R.string.exception_net_error));
            return;
        }
        AdUtils.openAd(getActivity(), link);
    }

    /**
     * Implemented by the host activity: onChannelChanged sets its title, where "" clears it and
     * the city label marks grid mode, and onCityReset follows each applied channel.
     */
    public interface ChannelListener {
        void onChannelChanged(String name);

        void onCityReset();
    }

    /**
     * Handles the single location result started by startLocation.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping here makes each startLocation deliver at most one fix to the city match.
            locationClient.stop();

            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            // Null parts are replaced with "" so the city-match request never carries null
            // parameters.
            if (province == null) {
                province = "";
            }
            if (city == null) {
                city = "";
            }
            if (district == null) {
                district = "";
            }

            // The home list is shown before the match returns; loadCityMatch switches to the grid
            // if no channel matches.
            cityGrid.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            loadCityMatch();
        }
    }
}
