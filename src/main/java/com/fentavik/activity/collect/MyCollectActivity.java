/*
 * Drives the My Collection screen, which has a two-column grid of four saved-item categories with
 * their counts and, below it, a short list of suggested items that rotates among four content
 * kinds. loadCollectNums runs on every resume. It maps each returned channel to a category name in
 * typeCountMap and pushes the counts into the grid adapter. loadGuessList advances pageType
 * through 1 to 4 and requests three items of that kind, and dispatchResponse hands the result to
 * the matching show method, which replaces the list rows. An empty result moves on to the next
 * kind through loadNextType until four kinds in a row are empty, and then the empty view with its
 * retry button appears. Tapping a row opens a detail screen, and tapping a category opens
 * CollectListActivity.
 */
package com.fentavik.activity.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ky.keyiimageview.CircleImageView;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.utils.NetworkUtil;
import com.ky.syntask.utils.TaskUtil;
import com.fentavik.R;
import com.fentavik.collect.adapter.CollectTypeAdapter;
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.protocol.data.ChangeAchievementResponse;
import com.fentavik.protocol.data.ChangeCollegeResponse;
import com.fentavik.protocol.data.ChangeDemandResponse;
import com.fentavik.protocol.data.ChangeExpertResponse;
import com.fentavik.protocol.data.GetCollectNumResponse;
import com.fentavik.protocol.data.mode.AchievementInfo;
import com.fentavik.protocol.data.mode.CollectNumInfo;
import com.fentavik.protocol.data.mode.CollegeInfo;
import com.fentavik.protocol.data.mode.DemandInfo;
import com.fentavik.protocol.data.mode.ResExpertInfo;
import com.fentavik.utils.ClickUtil;
import com.fentavik.utils.LogUtil;
import com.fentavik.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 *由于分了4个类型分别处理，结构高度相似，但还是分别写成不同函数。
 */
public class MyCollectActivity extends SideTransitionBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Header text that, when tapped, loads the next content kind into the suggestion list.
     */
    private TextView changeHeadView;
    /**
     * Pull-to-refresh wrapper; its spinner is stopped in the suggestion request's completion
     * callback.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds either the suggestion rows or the empty view. Each non-empty result clears it first,
     * which detaches the empty view too.
     */
    private LinearLayout guessListLayout;

    /**
     * Placeholder shown when a request fails or all four kinds come back empty. It is detached
     * whenever the list is cleared, and showEmptyState re-adds it.
     */
    private View emptyView;
    /**
     * Retry button inside the empty view. It disables itself on tap and is re-enabled once the
     * request completes.
     */
    private ImageButton emptyButton;
    private TextView  emptyTextView;

    private GridView collectTypeGrid;
    /**
     * These initial values are replaced in initViews by the string array resource. After that,
     * both the grid titles and the typeCountMap keys come from that resource, with index 0 to 3
     * paired with the channels tec, expert, collge and invest.
     */
    private String[] collectTypeNames = {"notice","service", "tec", "policy"};
    private CollectTypeAdapter typeAdapter;

    /**
     * Current content kind of the suggestion list: 1 achievements, 2 experts, 3 colleges, 4
     * demands. It is 0 only before the first load, and it is read again when a response arrives
     * rather than stored with the request.
     */
    private int pageType=0;
    /**
     * Types in a row that came back empty.
     */
    private int emptyTypeCount = 0;
    /**
     * Count per category, keyed by the category display name. Entries are overwritten but never
     * removed, so a channel missing from a later response keeps its old count.
     */
    private HashMap<String, Integer> typeCountMap = new HashMap<String, Integer>();
    /**
     * Last non-null list returned by the count request.
     */
    private ArrayList<CollectNumInfo> collectNumList = new ArrayList<CollectNumInfo>();

    /**
     * Hands the whole count map to the grid adapter; it is called after every merge of new counts.
     */
    private void refreshAdapterCounts(){
        typeAdapter.setCounts(typeCountMap);
    }

    /**
     * Translates each server channel to its category slot and stores the count under that slot's
     * display name. For example, an entry with channel expert and count 5 sets the value for
     * collectTypeNames[1] to 5. Unknown channels are skipped, and the adapter is refreshed even
     * when the list is empty.
     */
    private void applyCollectNums(){
        if(collectNumList!=null&&collectNumList.size()>0){
            for(int i=0;i<collectNumList.size();i++){
                if("tec".equals(collectNumList.get(i).channel)){
                    typeCountMap.put(collectTypeNames[0],collectNumList.get(i).count);
                }else if("expert".equals(collectNumList.get(i).channel)){
                    typeCountMap.put(collectTypeNames[1], collectNumList.get(i).count);
                }else if("collge".equals(collectNumList.get(i).channel)){
                    typeCountMap.put(collectTypeNames[2], collectNumList.get(i).count);
                }else if("invest".equals(collectNumList.get(i).channel)){
                    typeCountMap.put(collectTypeNames[3], collectNumList.get(i).count);
                }
            }
        }
        refreshAdapterCounts();
    }

    /**
     * Routes a response by the current pageType. Because of the instanceof checks, a null response
     * is ignored, and so is a response whose class belongs to another kind because pageType moved
     * on while the request was in flight. In that case nothing is drawn and no next kind is tried.
     */
    private void dispatchResponse(BaseResponse response) {
        switch (pageType){
            case 1:
                if (response instanceof ChangeAchievementResponse) {
                    showAchievements((ChangeAchievementResponse) response);
                }
                break;
            case 2:
                if (response instanceof ChangeExpertResponse) {
                    showExperts((ChangeExpertResponse) response);
                }
                break;
            case 3:
                if (response instanceof ChangeCollegeResponse) {
                    showColleges((ChangeCollegeResponse) response);
                }
                break;
            case 4:
                if (response instanceof ChangeDemandResponse) {
                    showDemands((ChangeDemandResponse) response);
                }
                break;
        }
    }

    /**
     * Draws achievement rows. Empty data counts as an empty kind and chains to loadNextType.
     * Otherwise the list is cleared and the empty streak reset before rows are added.
     */
    private void showAchievements(ChangeAchievementResponse response){
        if (response == null||response.data.size()==0) {
            loadNextType();
            return;
        }
        ArrayList<AchievementInfo> resultAchievementInfos = response.data;
        int resultSize = resultAchievementInfos.size();

        // Old rows, or the empty view, stay on screen until some kind actually returns items, so
        // they remain visible while later kinds are tried.
        if (resultSize > 0) {
            guessListLayout.removeAllViews();
            emptyTypeCount = 0;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < resultSize; i++) {
            final AchievementInfo info = resultAchievementInfos.get(i);

            // Inflated without a parent, so the row is attached only by the addView at the end of
            // the loop.
            View layout = inflater.inflate(R.layout.res_achievement_item_layout, null, false);
            LinearLayout itemLayout = (LinearLayout) layout.findViewById(R.id.touch_helper_item);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_achievements_title);
            TextView tvAttribute = (TextView) layout.findViewById(R.id.tv_achievements_type);
            TextView tvNature = (TextView) layout.findViewById(R.id.tv_achievements_maturity);
            TextView tvIndustry = (TextView) layout.findViewById(R.id.tv_industry);
            TextView tvlingyu = (TextView) layout.findViewById(R.id.tv_tec_field);

            // info is final and declared inside the loop, so each listener keeps its own row's
            // item.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAchievementDetail(info);
                }
            });
            tvTitle.setText(info.title);
            tvNature.setText(info.maturityDesc);
            tvAttribute.setText(info.patentTypeDesc);
            tvIndustry.setText(info.industry);
            tvlingyu.setText(info.lingyu);
            guessListLayout.addView(layout);
        }
    }
        /**
         * Follows the same flow as showAchievements, but with college rows.
         */
        private void showColleges(ChangeCollegeResponse response){
            if (response == null||response.data.size()==0) {
                loadNextType();
                return;
            }
            ArrayList<CollegeInfo> collegeInfos = response.data;
            int resultSize = collegeInfos.size();

            if (resultSize > 0) {
                guessListLayout.removeAllViews();
                emptyTypeCount = 0;
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < resultSize; i++) {
                final CollegeInfo info = collegeInfos.get(i);
                View view = inflater.inflate(R.layout.res_college_item_layout, null, false);
                View touchHelperItem = view.findViewById(R.id.touch_helper_item);
                CircleImageView logo = (CircleImageView) view.findViewById(R.id.iv_college_icon);
                TextView name = (TextView) view.findViewById(R.id.tv_college_name);
                TextView course = (TextView) view.findViewById(R.id.tv_research_field);
                TextView province = (TextView) view.findViewById(R.id.tv_province);
                TextView city = (TextView) view.findViewById(R.id.tv_city);
                TextView tecNum = (TextView) view.findViewById(R.id.tv_achievement_num);
                TextView expNum = (TextView) view.findViewById(R.id.tv_expert_num);
                TextView labNum = (TextView) view.findViewById(R.id.tv_test_num);

                touchHelperItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCollegeDetail(info);
                    }
                });
                ImageLoader.getInstance().displayImage(info.facePhoto, logo);
                name.setText(info.collegeName);
                course.setText(info.subject);
                tecNum.setText(info.tecNum);
                // Appending "" turns the numbers into text; an int passed to setText would be read
                // as a string resource id.
                expNum.setText(info.expertNum + "");
                labNum.setText(info.labNum + "");
                province.setText(info.province);
                city.setText(info.city);
                guessListLayout.addView(view);
            }
        }
        /**
         * Follows the same flow as showAchievements, but with demand rows.
         */
        private void showDemands(ChangeDemandResponse response){
            if (response == null||response.data.size()==0) {
                loadNextType();
                return;
            }
            ArrayList<DemandInfo> demandInfos = response.data;
            int resultSize = demandInfos.size();
            if (resultSize > 0) {
                guessListLayout.removeAllViews();
                emptyTypeCount = 0;
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < resultSize; i++) {
                final DemandInfo info = demandInfos.get(i);
                View view = inflater.inflate(R.layout.demands_list_item, null, false);
                View touchHelperItem = view.findViewById(R.id.touch_helper_item);
                TextView title = (TextView) view.findViewById(R.id.tv_demands_list_title);
                TextView address = (TextView) view.findViewById(R.id.tv_demands_list_adress);
                TextView price = (TextView) view.findViewById(R.id.tv_demands_list_price);
                TextView tvIndustry = (TextView) view.findViewById(R.id.tv_industry);

                // Objects.toString maps a null part to an empty string. For example, a null
                // province and city "Foo" give " Foo" rather than "null Foo".
                address.setText(Objects.toString(info.province, "") + " " + Objects.toString(info.city, ""));
                title.setText(info.title);

                // That literal price value is shown as it is; any other value gets a yen prefix,
                // so "500" becomes "¥500".
                if ("面议".equals(info.price)) {
                    price.setText(info.price);
                } else {
                    price.setText("¥" + info.price);
                }
                tvIndustry.setText(info.industry);

                touchHelperItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDemandDetail(info);
                    }
                });
                guessListLayout.addView(view);
            }
        }
        /**
         * Follows the same flow as showAchievements, but with expert rows. The address line is
         * hidden when both province and city are empty.
         */
        private void showExperts(ChangeExpertResponse response){
            if (response == null||response.data.size()==0) {
                loadNextType();
                return;
            }
            ArrayList<ResExpertInfo> resultExpertInfos = response.data;
            int resultSize = resultExpertInfos.size();
            if (resultSize > 0) {
                guessListLayout.removeAllViews();
                emptyTypeCount = 0;
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < resultSize; i++) {
                final ResExpertInfo info = resultExpertInfos.get(i);
                View view = inflater.inflate(R.layout.experts_list_item, null, false);
                View touchHelperItem = view.findViewById(R.id.touch_helper_item);
                CircleImageView logo = (CircleImageView) view.findViewById(R.id.cv_experts_list_photo);
                TextView name = (TextView) view.findViewById(R.id.tv_experts_list_name);
                TextView company = (TextView) view.findViewById(R.id.tv_companyname);
                TextView field = (TextView) view.findViewById(R.id.tv_work_field);
                TextView works = (TextView) view.findViewById(R.id.tv_experts_list_works);
                TextView address = (TextView) view.findViewById(R.id.tv_experts_list_adress);
                // The field label is fixed to the research_field string, and both texts get fixed
                // colors from resources.
                field.setText(getResources().getString(R.string.research_field));
                field.setTextColor(getResources().getColor(R.color.content_text_color));
                works.setTextColor(getResources().getColor(R.color.domain_word_color));

                ImageLoader.getInstance().displayImage(info.facePhoto, logo);
                name.setText(info.showName);
                // A non-empty company is wrapped in parentheses, so "abc" shows as "(abc)".
                // TextUtils.isEmpty also treats null as empty.
                company.setText(TextUtils.isEmpty(info.companyname) ? "" : ("(" + info.companyname + ")"));
                works.setText(info.subject);

                if (TextUtils.isEmpty(info.province) && TextUtils.isEmpty(info.city)) {
                    address.setVisibility(View.GONE);
                } else {
                    address.setVisibility(View.VISIBLE);
                    address.setText(Objects.toString(info.province, "") + " " + Objects.toString(info.city, ""));
                }

                touchHelperItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openExpertDetail(info);
                    }
                });
                guessListLayout.addView(view);
            }

        }

    /**
     * Opens the shared results-and-demands detail screen with type 0. The numeric id is passed as
     * a String by appending "".
     */
    private void openAchievementDetail(AchievementInfo info) {
        Intent intent = new Intent(this, ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", info.id + "");
        intent.putExtra("type", 0);
        intent.putExtra("com.fentavik.content", info);
        startActivity(intent);
    }

    /**
     * Passes two extras whose keys differ only in case: "id" carries collegeUserId and "ID"
     * carries info.ID. Intent extra keys are case-sensitive, so both are kept.
     */
    private void openCollegeDetail(CollegeInfo info) {
            Intent intent = new Intent(this, CollegeDetailActivity.class);
            intent.putExtra("id", info.collegeUserId);
            intent.putExtra("ID", info.ID);
            intent.putExtra("com.fentavik.content", info);
            startActivity(intent);
    }

    /**
     * Opens the same screen as achievements, with type 1 marking a demand. A null item opens
     * nothing.
     */
    private void openDemandDetail(DemandInfo info) {
        if (null == info) {
            return;
        }

        Intent intent = new Intent(this, ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", info.id + "");
        intent.putExtra("type", 1);
        intent.putExtra("com.fentavik.content", info);
        startActivity(intent);
    }
    /**
     * Uses the expert's own expertType as the type extra and expertUserId as the id.
     */
    private void openExpertDetail(ResExpertInfo info) {
            Intent intent = new Intent();
            intent.putExtra("type", info.expertType);
            intent.putExtra("id", info.expertUserId);
            intent.putExtra("com.fentavik.content", info);
            intent.setClass(this, ExpertDetailActivity.class);
            startActivity(intent);

    }

    /**
     * Opens the full list for one category: type carries the channel string and title the display
     * name.
     */
    private void openCollectList(String type,String title) {
        Intent intent = new Intent(this, CollectListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Nothing of this type: moves on to the next one, until all four in a row came back empty.
     */
    private void loadNextType() {
        // Uses a pre-increment. Starting from 0, the first three empty kinds reload (count 1, 2,
        // 3) and the fourth reaches 4, so each of the four kinds is tried once before the empty
        // view shows. The count is then reset for the next cycle.
        if (++emptyTypeCount < 4) {
            loadGuessList();
        } else {
            emptyTypeCount = 0;
            showEmptyState(getString(R.string.no_data_tip));
        }
    }

    // cycles through the four content types 1..4
    private void advancePageType(){
        // Wrapping before the increment keeps values in 1 to 4: the first call goes from 0 to 1,
        // and after the last kind the value goes 4 to 0 to 1.
        if(pageType>=4){
            pageType = 0;
        }
        pageType++;
    }

    /**
     * Requests the first page of three items of the next kind. The server type code differs from
     * pageType; for example, pageType 2 (experts) sends type 3 and pageType 4 (demands) sends type
     * 2. The response class set here must match the instanceof check in dispatchResponse.
     */
    private void loadGuessList() {
        advancePageType();
        final HashMap<String, String> params = new HashMap<String, String>();
        final RequestTask request = new RequestTask();
        params.put("pageSize", 3 + "");
        params.put("pageIndex", 1+"");
        request.setUrl(ServerUrls.getInstance().homeChangeUrl);
        LogUtil.debug("randmonNum",pageType+"");
        switch (pageType){
            case 1:
                params.put("type", "1");
                request.setResponseClass(ChangeAchievementResponse.class);
                break;
            case 2:
                params.put("type", "3");
                request.setResponseClass(ChangeExpertResponse.class);
                break;
            case 3:
                params.put("type", "4");
                request.setResponseClass(ChangeCollegeResponse.class);
                break;
            case 4:
                params.put("type", "2");
                request.setResponseClass(ChangeDemandResponse.class);
                break;
        }
        request.setParams(params);

        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(request, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException error, Bundle taskOtherInfo) {
                hideLoadingDialog();
                // Stops the pull-to-refresh spinner whether the load came from a swipe, the
                // header, the retry button or onCreate.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A code of 1 is treated as success. Any other value goes to the error path.
                if (code == 1) {
                    dispatchResponse(request.getResponse());
                } else {
                    onTaskError(code, error);
                    // The error path assumes error is non-null whenever code is not 1.
                    showEmptyState(error.getMessage());
                }
                // Re-enables the retry button on every outcome, undoing the setClickable(false) in
                // its click handler.
                emptyButton.setClickable(true);
            }
        });
        addThread(thread);
    }

    /**
     * Fetches per-category counts with no parameters. A success with a null response or null data
     * leaves the previous counts untouched, and a failure goes only to onTaskError without
     * touching the grid.
     */
    private void loadCollectNums() {
        final HashMap<String, String> params = new HashMap<String, String>();
        final RequestTask request = new RequestTask();
        request.setUrl(ServerUrls.getInstance().collectNumUrl);
        request.setResponseClass(GetCollectNumResponse.class);
        request.setParams(params);
        // Shows a loading dialog that the completion callback hides on both success and failure.
        showLoadingDialog(null);
        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(request, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException error, Bundle taskOtherInfo) {
                hideLoadingDialog();
                if (code == 1) {
                    GetCollectNumResponse response = (GetCollectNumResponse) request.getResponse();
                    if (response != null){
                        ArrayList<CollectNumInfo> numList = response.data;
                        if(numList!=null){
                            collectNumList = numList;
                            applyCollectNums();
                        }
                    }
                } else {
                    onTaskError(code, error);
                }
            }
        });
        addThread(thread);
    }


    /**
     * Builds the empty view once and adds it to the list as a full-size child, hidden until
     * showEmptyState is called.
     */
    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.pull_to_refresh_empty, null, false);
        RelativeLayout noDataLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_no_data);
        emptyButton = (ImageButton) emptyView.findViewById(R.id.imageButton1);
        // Pushes the no-data block down by a sixth of the screen height, so a height of 1920 gives
        // a top margin of 320. The cast requires that block's layout params to be LinearLayout
        // params.
        int screenHeight = ScreenUtil.getScreenHeight(MyCollectActivity.this);
        int topMargin = screenHeight / 6;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noDataLayout.getLayoutParams();
        params.setMargins(0, topMargin, 0, 0);
        noDataLayout.setLayoutParams(params);
        emptyTextView = (TextView) emptyView.findViewById(R.id.no_data);

        emptyView.setVisibility(View.GONE);
        // Disabling the button first keeps repeated taps from starting more loads until onComplete
        // re-enables it. Each tap loads the next kind, not the same one again.
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyButton.setClickable(false);
                loadGuessList();
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guessListLayout.addView(emptyView, layoutParams);
    }

    /**
     * Must run before any load, because the request callbacks use refreshLayout, guessListLayout
     * and emptyButton, which are set here.
     */
    private void initViews() {
        // Replaces the default names before the adapter is built, so the grid and the count keys
        // share these resource strings.
        collectTypeNames = getResources().getStringArray(R.array.collect_type_name_array);

        collectTypeGrid = (GridView) findViewById(R.id.gv_collect_type);
        // Two columns lay the four categories out as a 2×2 grid.
        collectTypeGrid.setNumColumns(2);
        typeAdapter = new CollectTypeAdapter(this, collectTypeNames);
        collectTypeGrid.setAdapter(typeAdapter);
        typeAdapter.setOnTypeClickListener(new CollectTypeAdapter.OnTypeClickListener() {
            @Override
            public void click(int position) {
                onTypeClicked(position);
            }
        });

        changeHeadView = (TextView) findViewById(R.id.tv_collect_head_change);
        changeHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick flags are dropped before any load starts.
                if(ClickUtil.isFastClick()){
                    return;
                }
                loadGuessList();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.wrl_collect_refresh);
        refreshLayout.setOnRefreshListener(this);
        // Sets the swipe distance, spinner color and spinner offsets (start 100, end 200, with
        // scaling); these only affect how the refresh gesture triggers and looks.
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setProgressViewOffset(true, 100, 200);
        guessListLayout = (LinearLayout) findViewById(R.id.ll_collect_guess_list);
        // Needs guessListLayout to be assigned already, because the empty view is added to it.
        initEmptyView();
    }

    /**
     * Maps a grid position to its display name and channel, using the same index-to-channel pairs
     * as applyCollectNums. A position outside 0 to 3 does nothing.
     */
    public void onTypeClicked(int position){
        if(ClickUtil.isFastClick()){
            return;
        }
        String title = "",channel="";
        switch (position){
            case 0:
                title = collectTypeNames[0];
                channel = "tec";
                break;
            case 1:
                title = collectTypeNames[1];
                channel = "expert";
                break;
            case 2:
                title = collectTypeNames[2];
                channel = "collge";
                break;
            case 3:
                title = collectTypeNames[3];
                channel = "invest";
                break;
            default:
                return;
        }
        openCollectList(channel,title);
    }

    /**
     * Shows the empty view with the given message. The button icon reflects whether the network is
     * available at the moment of the call.
     */
    public void showEmptyState(String tip) {
        // A non-empty result removed the empty view along with the old items; it keeps its layout
        // params.
        if (emptyView.getParent() == null) {
            guessListLayout.addView(emptyView);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setText(tip);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            emptyButton.setImageResource(R.drawable.ic_no_service);
        } else {
            emptyButton.setImageResource(R.drawable.ic_no_data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the screen with the collect_fragment layout before initViews looks up its views
        // by id.
        initContentView(getString(R.string.my_collection), R.layout.collect_fragment, false, 0);
        initViews();
        // The first suggestion load starts here. Counts load separately in onResume, which follows
        // onCreate.
        loadGuessList();
    }

    @Override
    public void onRefresh() {
        // A swipe loads the next kind rather than reloading the current one.
        loadGuessList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so the category counts are fetched again every
        // time.
        loadCollectNums();
    }

}
