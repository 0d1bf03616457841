/*
 * Runs a keyword search split over eight result categories, each shown as a SearchTypeFragment
 * page in a pager that cannot be swiped, chosen through a row of tab layouts. search() takes the
 * trimmed edit text, hands it to all eight fragments and refreshes them. It also records in
 * keywordByType, per category key, which keyword each page was last refreshed with. switchType()
 * moves the pager and calls refreshTypeFragment(), which reloads that one page only when its
 * recorded keyword differs from the current one. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, shows or hides a red dot per category; tab, red dot and pager page
 * all share one index from 0 to 7.
 */
package com.fentavik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.keyi.middleplugin.utils.ToastUtil;
import com.fentavik.R;
import com.fentavik.adapter.FragmentListAdapter;
import com.fentavik.fragment.SearchTypeFragment;
import com.fentavik.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends SideTransitionBaseActivity implements View.OnClickListener {
    /**
     * Category keys: each is given to its fragment through setSearchType, used as the key in
     * keywordByType, and matched against the "type" extra of the count broadcast.
     */
    private static String TYPE_SEARCH_TECH = "tec";
    private static String TYPE_SEARCH_COLLEGE = "college";
    private static String TYPE_SEARCH_EXPERT = "expert";
    private static String TYPE_SEARCH_DEMAND = "demand";
    private static String TYPE_SEARCH_EXHIBITION = "exh";
    private static String TYPE_SEARCH_INFORMATION = "information";
    private static String TYPE_SEARCH_FUWUCOMPANY = "fuwucompany";
    private static String TYPE_SEARCH_FUWU = "fuwu";

    public EditText searchEdit;
    public ImageView searchButton;
    private NoScrollViewPager viewPager;

    // fragment
    private SearchTypeFragment techFragment;
    private SearchTypeFragment collegeFragment;
    private SearchTypeFragment expertFragment;
    private SearchTypeFragment demandFragment;
    private SearchTypeFragment exhibitionFragment;
    private SearchTypeFragment informationFragment;
    private SearchTypeFragment fuwuCompanyFragment;
    private SearchTypeFragment fuwuFragment;

    private LinearLayout tabResults;
    private LinearLayout tabColleges;
    private LinearLayout tabAction;
    private LinearLayout tabDemand;
    private LinearLayout tabExperts;
    private LinearLayout tabInformation;
    private LinearLayout tabCompany;
    private LinearLayout tabService;
    /**
     * Tabs in pager order, so index i in updateTypeHighlight and switchType names the same page as
     * fragment i.
     */
    private LinearLayout[] tabLayouts = new LinearLayout[8];

    private View resultsRedPoint;
    private View collegesRedPoint;
    private View actionRedPoint;
    private View demandRedPoint;
    private View expertsRedPoint;
    private View informationRedPoint;
    private View companyRedPoint;
    private View serviceRedPoint;
    /**
     * Red dots indexed like tabLayouts; RedPointReceiver turns a type string into one of these
     * slots.
     */
    private View[] redPointViews = new View[8];

    private View emptyView;
    /**
     * Last non-empty trimmed search text. It starts empty, so switching tabs before any search
     * writes an empty string back into the edit box.
     */
    private String keyword = "";
    /**
     * Per category key, the keyword that fragment was last refreshed with. Before any search it
     * has no entries, so "".equals(null) is false and the first switch to a tab refreshes that
     * fragment once with the empty keyword.
     */
    private HashMap<String, String> keywordByType = new HashMap<String, String>();

    private RedPointReceiver redPointReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView("搜索", R.layout.search_activity_layout, false, 0);
        initViews();

        // 创建、注册广播接收器
        redPointReceiver = new RedPointReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.refresh.search.count");
        registerReceiver(redPointReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        unregisterReceiver(redPointReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 隐藏键盘
    private void hideKeyboard() {
        // Skips hiding when the window's soft input mode is already the hidden state or no view
        // holds focus; the token check covers a focused view that is not attached to a window.
        if ((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                && (getCurrentFocus() != null)) {
            if (getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initViews() {
        tabResults = (LinearLayout) findViewById(R.id.ll_type_results);
        tabResults.setOnClickListener(this);

        tabColleges = (LinearLayout) findViewById(R.id.ll_type_colleges);
        tabColleges.setOnClickListener(this);

        tabAction = (LinearLayout) findViewById(R.id.ll_type_action);
        tabAction.setOnClickListener(this);

        tabDemand = (LinearLayout) findViewById(R.id.ll_type_demand);
        tabDemand.setOnClickListener(this);

        tabExperts = (LinearLayout) findViewById(R.id.ll_type_experts);
        tabExperts.setOnClickListener(this);

        tabInformation = (LinearLayout) findViewById(R.id.ll_type_information);
        tabInformation.setOnClickListener(this);

        tabCompany = (LinearLayout) findViewById(R.id.ll_type_company);
        tabCompany.setOnClickListener(this);

        tabService = (LinearLayout) findViewById(R.id.ll_type_service);
        tabService.setOnClickListener(this);

        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);

        // Tab order fixes the index used by updateTypeHighlight, switchType and onClick, and must
        // line up with the fragment order added to the pager below.
        tabLayouts[0] = tabResults;
        tabLayouts[1] = tabColleges;
        tabLayouts[2] = tabAction;
        tabLayouts[3] = tabDemand;
        tabLayouts[4] = tabExperts;
        tabLayouts[5] = tabInformation;
        tabLayouts[6] = tabCompany;
        tabLayouts[7] = tabService;

        resultsRedPoint = findViewById(R.id.type_results_red_point);
        collegesRedPoint = findViewById(R.id.type_colleges_red_point);
        actionRedPoint = findViewById(R.id.type_action_red_point);
        demandRedPoint = findViewById(R.id.type_demand_red_point);
        expertsRedPoint = findViewById(R.id.type_experts_red_point);
        informationRedPoint = findViewById(R.id.type_information_red_point);
        companyRedPoint = findViewById(R.id.type_company_red_point);
        serviceRedPoint = findViewById(R.id.type_service_red_point);

        redPointViews[0] = resultsRedPoint;
        redPointViews[1] = collegesRedPoint;
        redPointViews[2] = actionRedPoint;
        redPointViews[3] = demandRedPoint;
        redPointViews[4] = expertsRedPoint;
        redPointViews[5] = informationRedPoint;
        redPointViews[6] = companyRedPoint;
        redPointViews[7] = serviceRedPoint;

        emptyView = findViewById(R.id.ll_empty);

        searchEdit = (EditText) findViewById(R.id.et_search);
        // Enter triggers a search only on key-up and consumes that event; key-down returns false,
        // so one press runs one search.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                    return true;
                }
                return false;
            }
        });

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_search_viewpager);
        // Eight pages, one per category key, in the order that tabs and red dots use.
        List<Fragment> fragments = new ArrayList<Fragment>();
        techFragment = new SearchTypeFragment();
        techFragment.setSearchType(TYPE_SEARCH_TECH);
        collegeFragment = new SearchTypeFragment();
        collegeFragment.setSearchType(TYPE_SEARCH_COLLEGE);
        exhibitionFragment = new SearchTypeFragment();
        exhibitionFragment.setSearchType(TYPE_SEARCH_EXHIBITION);
        demandFragment = new SearchTypeFragment();
        demandFragment.setSearchType(TYPE_SEARCH_DEMAND);
        expertFragment = new SearchTypeFragment();
        expertFragment.setSearchType(TYPE_SEARCH_EXPERT);
        informationFragment = new SearchTypeFragment();
        informationFragment.setSearchType(TYPE_SEARCH_INFORMATION);
        fuwuCompanyFragment = new SearchTypeFragment();
        fuwuCompanyFragment.setSearchType(TYPE_SEARCH_FUWUCOMPANY);
        fuwuFragment = new SearchTypeFragment();
        fuwuFragment.setSearchType(TYPE_SEARCH_FUWU);
        fragments.add(techFragment);
        fragments.add(collegeFragment);
        fragments.add(exhibitionFragment);
        fragments.add(demandFragment);
        fragments.add(expertFragment);
        fragments.add(informationFragment);
        fragments.add(fuwuCompanyFragment);
        fragments.add(fuwuFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Swiping is off so pages change only through tab clicks, which also update the highlight
        // and refresh a stale page.
        viewPager.setNoScroll(true);
        // A limit of 7 keeps all eight fragments around the current one, so search() can set the
        // keyword on and refresh every page, not just the visible one.
        viewPager.setOffscreenPageLimit(7);
    }

    /**
     * Empty or whitespace-only input shows a toast and leaves the keyword and every page
     * unchanged. Otherwise the empty view is hidden and the current tab highlighted. Each fragment
     * then gets the new keyword and is refreshed at once, with its keywordByType entry recorded
     * first, so a later tab switch to it does not reload again.
     */
    private void search() {
        hideKeyboard();
        String text = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            keyword = text;
            emptyView.setVisibility(View.GONE);
            updateTypeHighlight(viewPager.getCurrentItem());
            techFragment.setKeyword(keyword);
            collegeFragment.setKeyword(keyword);
            exhibitionFragment.setKeyword(keyword);
            demandFragment.setKeyword(keyword);
            expertFragment.setKeyword(keyword);
            informationFragment.setKeyword(keyword);
            fuwuCompanyFragment.setKeyword(keyword);
            fuwuFragment.setKeyword(keyword);

            keywordByType.put(TYPE_SEARCH_TECH, keyword);
            techFragment.refreshData();

            keywordByType.put(TYPE_SEARCH_COLLEGE, keyword);
            collegeFragment.refreshData();

            keywordByType.put(TYPE_SEARCH_EXHIBITION, keyword);
            exhibitionFragment.refreshData();

            keywordByType.put(TYPE_SEARCH_DEMAND, keyword);
            demandFragment.refreshData();

            keywordByType.put(TYPE_SEARCH_EXPERT, keyword);
            expertFragment.refreshData();

            keywordByType.put(TYPE_SEARCH_INFORMATION, keyword);
            informationFragment.refreshData();

            keywordByType.put(TYPE_SEARCH_FUWUCOMPANY, keyword);
            fuwuCompanyFragment.refreshData();

            keywordByType.put(TYPE_SEARCH_FUWU, keyword);
            fuwuFragment.refreshData();
        } else {
            ToastUtil.show(SearchActivity.this, getString(R.string.please_input_search_content));
        }

    }

    // 接收刷新搜索数量的广播
    private class RedPointReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.refresh.search.count".equals(intent
                    .getAction())) { // 刷新小红点
                String type = intent.getStringExtra("type");
                // A missing showRedPoint extra defaults to false, so the dot is hidden.
                boolean showRedPoint = intent.getBooleanExtra("showRedPoint", false);
                // Type strings map to pager positions; because the constant is the receiver of
                // equals, a null or unknown type matches no branch and leaves every dot unchanged.
                if (TYPE_SEARCH_TECH.equals(type)) {
                    setRedPointVisible(0, showRedPoint);
                } else if (TYPE_SEARCH_COLLEGE.equals(type)) {
                    setRedPointVisible(1, showRedPoint);
                } else if (TYPE_SEARCH_EXHIBITION.equals(type)) {
                    setRedPointVisible(2, showRedPoint);
                } else if (TYPE_SEARCH_DEMAND.equals(type)) {
                    setRedPointVisible(3, showRedPoint);
                } else if (TYPE_SEARCH_EXPERT.equals(type)) {
                    setRedPointVisible(4, showRedPoint);
                } else if (TYPE_SEARCH_INFORMATION.equals(type)) {
                    setRedPointVisible(5, showRedPoint);
                } else if (TYPE_SEARCH_FUWUCOMPANY.equals(type)) {
                    setRedPointVisible(6, showRedPoint);
                } else if (TYPE_SEARCH_FUWU.equals(type)) {
                    setRedPointVisible(7, showRedPoint);
                }
            }
        }
    }

    /**
     * index must be 0 to 7; true shows the dot, false removes it from the layout with GONE.
     */
    private void setRedPointVisible(int index, boolean visibility) {
        redPointViews[index].setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives only the tab at index the gray rounded background and clears the rest with resource 0;
     * an index outside 0 to 7 clears every tab.
     */
    private void updateTypeHighlight(int index) {
        for (int i = 0; i < tabLayouts.length; i++) {
            if (i == index) {
                tabLayouts[i].setBackgroundResource(R.drawable.shape_gray_border_gray_bg_5dp);
            } else {
                tabLayouts[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * Highlights the tab and shows its page. It then puts the last searched keyword back in the
     * edit box, replacing any text not yet submitted, and reloads that page only if its recorded
     * keyword is stale.
     */
    public void switchType(int index) {
        updateTypeHighlight(index);
        viewPager.setCurrentItem(index);
        searchEdit.setText(keyword);
        refreshTypeFragment(index);
    }

    /**
     * Example: after searching "pump", search() has recorded "pump" for every category, so later
     * tab switches refresh nothing until a new keyword is searched. An index outside 0 to 7
     * matches no case and does nothing.
     */
    public void refreshTypeFragment(int index) {
        // 搜索栏关键字和分类关键字不一致才去刷新
        switch (index) {
            case 0:
                if (!keyword.equals(keywordByType.get(TYPE_SEARCH_TECH))) {
                    keywordByType.put(TYPE_SEARCH_TECH, keyword);
                    techFragment.refreshData();
                }
                break;
            case 1:
                if (!keyword.equals(keywordByType.get(TYPE_SEARCH_COLLEGE))) {
                    keywordByType.put(TYPE_SEARCH_COLLEGE, keyword);
                    collegeFragment.refreshData();
                }
                break;
            case 2:
                if (!keyword
                        .equals(keywordByType.get(TYPE_SEARCH_EXHIBITION))) {
                    keywordByType.put(TYPE_SEARCH_EXHIBITION, keyword);
                    exhibitionFragment.refreshData();
                }
                break;
            case 3:
                if (!keyword.equals(keywordByType.get(TYPE_SEARCH_DEMAND))) {
                    keywordByType.put(TYPE_SEARCH_DEMAND, keyword);
                    demandFragment.refreshData();
                }
                break;
            case 4:
                if (!keyword.equals(keywordByType.get(TYPE_SEARCH_EXPERT))) {
                    keywordByType.put(TYPE_SEARCH_EXPERT, keyword);
                    expertFragment.refreshData();
                }
                break;
            case 5:
                if (!keyword
                        .equals(keywordByType.get(TYPE_SEARCH_INFORMATION))) {
                    keywordByType.put(TYPE_SEARCH_INFORMATION, keyword);
                    informationFragment.refreshData();
                }
                break;
            case 6:
                if (!keyword
                        .equals(keywordByType.get(TYPE_SEARCH_FUWUCOMPANY))) {
                    keywordByType.put(TYPE_SEARCH_FUWUCOMPANY, keyword);
                    fuwuCompanyFragment.refreshData();
                }
                break;
            case 7:
                if (!keyword.equals(keywordByType.get(TYPE_SEARCH_FUWU))) {
                    keywordByType.put(TYPE_SEARCH_FUWU, keyword);
                    fuwuFragment.refreshData();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any handled click, whether a tab or the search icon, first closes the keyboard.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.ll_type_results:
                switchType(0);
                break;
            case R.id.ll_type_colleges:
                switchType(1);
                break;
            case R.id.ll_type_action:
                switchType(2);
                break;
            case R.id.ll_type_demand:
                switchType(3);
                break;
            case R.id.ll_type_experts:
                switchType(4);
                break;
            case R.id.ll_type_information:
                switchType(5);
                break;
            case R.id.ll_type_company:
                switchType(6);
                break;
            case R.id.ll_type_service:
                switchType(7);
                break;
            // The search icon runs the same search path as the Enter key.
            case R.id.iv_search:
                search();
                break;
        }
    }

}
