/*
 * Hosts six child fragments in a non-swiping pager at fixed indices 0 to 5, with a tab row and a
 * filter bar above them. A tab click runs the same three steps as selectTab (pager, highlight,
 * filter visibility) and then refills the bar's labels from the new page's stored filter values.
 * Each filter label opens either a SingleGridPopup or AreaSelectDialog, each built on first use,
 * preselected with the active page's stored index. A pick rewrites the label and is routed by
 * viewPager.getCurrentItem() to that page's filter method. The list order in initView, the
 * tabViews order and every switch on the current item must use the same numbering.
 */
package com.fentavik.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.adapter.FragmentListAdapter;
import com.fentavik.constant.DemandDictionary;
import com.fentavik.constant.EnterpriseTypeDictionary;
import com.fentavik.constant.IndustryDictionary;
import com.fentavik.constant.InstitutePropertyTypes;
import com.fentavik.constant.DisciplineOptions;
import com.fentavik.constant.OrganizationTypes;
import com.fentavik.constant.PatentTypeOptions;
import com.fentavik.constant.ProjectStageOptions;
import com.fentavik.constant.RegionDictionary;
import com.fentavik.constant.ServiceTypes;
import com.fentavik.dialog.AreaSelectDialog;
import com.fentavik.dialog.SingleGridPopup;
import com.fentavik.utils.ScreenUtil;
import com.fentavik.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 资源界面，Fragment
 */
public class ResFragment extends LazyBaseFragment implements View.OnClickListener {
    /**
     * Holds the six child fragments. Its current item decides which page each filter pick and each
     * preselect read goes to, because every filter and getter helper switches on getCurrentItem().
     */
    private NoScrollViewPager viewPager;
    /**
     * Page references kept so the bar can read and set each page's filters directly. Their pager
     * positions come from the add order in initView: 0 achievementFragment, 1 collegeFragment, 2
     * expertFragment, 3 demandFragment, 4 companyFragment, 5 serviceFragment.
     */
    private AchievementListFragment achievementFragment;
    private ResCollegeFragment collegeFragment;
    private ResExpertFragment expertFragment;
    private ResDemandFragment demandFragment;
    private ResCompanyFragment companyFragment;
    private ResServiceFragment serviceFragment;

    /**
     * Filter bar labels. Each shows either a default string resource, when the owning page's index
     * is -1 or 0, or the entry at that index of its option array. researchAreasView,
     * industryTypeView and areaTypeView serve more than one page, so tab clicks rewrite them.
     */
    private TextView industryTypeView;
    private TextView patentTypeView;
    private TextView maturityView;
    private TextView researchAreasView;
    private TextView collegeTypeView;
    private TextView demandTypeView;
    private TextView areaTypeView;
    private TextView companyTypeView;
    private TextView serviceTypeView;
    private TextView organizationTypeView;

    /**
     * Row around researchAreasView; updateFilterVisibility sets its gravity per page: LEFT on
     * index 2, CENTER on 0, 1, 3 and 4.
     */
    private LinearLayout researchAreasLayout;
    /**
     * Drop-down anchor for the college area, patent, institute type, demand type, industry and
     * maturity popups; the region, company, service and organization popups anchor to their own
     * labels instead.
     */
    private View lineView;//投影线
    /**
     * Tab labels in the same order as the pager pages; highlightTab walks this array by index, so
     * slot i must hold the tab for page i.
     */
    private TextView[] tabViews = new TextView[6];

    //筛选
    private SingleGridPopup industryPopup = null;
    private SingleGridPopup patentPopup = null;
    private SingleGridPopup maturityPopup = null;
    private SingleGridPopup collegeAreaPopup = null;
    private SingleGridPopup collegeTypePopup = null;
    private SingleGridPopup demandTypePopup = null;
    private SingleGridPopup areaPopup = null;
    private SingleGridPopup companyPopup = null;
    private SingleGridPopup servicePopup = null;
    private SingleGridPopup organizationPopup = null;

    /**
     * Built on first use; unlike the grid popups, its area and dismiss listeners are set again on
     * every show.
     */
    private AreaSelectDialog areaSelectDialog = null;//地域选择框

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The first four popups are dismissed and cleared one by one; the loop below only
        // dismisses the rest.
        if (industryPopup != null) {
            industryPopup.dismiss();
            industryPopup = null;
        }
        if (patentPopup != null) {
            patentPopup.dismiss();
            patentPopup = null;
        }
        if (maturityPopup != null) {
            maturityPopup.dismiss();
            maturityPopup = null;
        }
        if (collegeAreaPopup != null) {
            collegeAreaPopup.dismiss();
            collegeAreaPopup = null;
        }
        // AreaSelectDialog fits in this PopupWindow array, so it is a PopupWindow subclass and
        // shares dismiss() with the grid popups.
        for (PopupWindow popup : new PopupWindow[]{collegeTypePopup, demandTypePopup, areaPopup, companyPopup,
                servicePopup, organizationPopup, areaSelectDialog}) {
            if (popup != null) {
                popup.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新各子页面数据
     */
    public void refreshChildFragments() {
        // Asks pages 0 to 3 to reload their data; companyFragment and serviceFragment are not
        // called here. The null checks cover a call made before initView has built the pages.
        if (achievementFragment != null) {
            achievementFragment.refreshData();
        }
        if (null != collegeFragment) {
            collegeFragment.refreshData();
        }
        if (null != expertFragment) {
            expertFragment.refreshData();
        }
        if (null != demandFragment) {
            demandFragment.refreshData();
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup viewgroup,
                              Bundle savedInstanceState) {
        // Only stores the inflated layout in rootView. initView and updateFilterVisibility look up
        // every view through rootView, so they depend on this having run first.
        rootView = inflater.inflate(R.layout.res_fragment_layout, null, false);
    }

    /**
     * 根据提供的key来选定tab
     *
     * @param key
     */
    public void selectTabByKey(String key) {
        // Maps a key to a page index: result 0, college 1, expert 2, demand 3, company 4, service
        // 5. Any other key returns before selectTab, leaving the tab unchanged. equals is called
        // on the literal, so a null key also just returns without throwing.
        int index = -1;
        if ("result".equals(key)) {
            index = 0;
        } else if ("college".equals(key)) {
            index = 1;
        } else if ("expert".equals(key)) {
            index = 2;
        } else if ("demand".equals(key)) {
            index = 3;
        } else if ("company".equals(key)) {
            index = 4;
        } else if ("service".equals(key)) {
            index = 5;
        } else {
            return;
        }
        selectTab(index);
    }

    /**
     * @param index 从0起，第几项
     */
    public void selectTab(int index) {
        // Runs the same three steps as a tab click, but unlike onClick does not refill the filter
        // labels from the new page's stored values. With an index outside 0..5, highlightTab
        // clears every tab and updateFilterVisibility leaves all rows as they are.
        viewPager.setCurrentItem(index);
        highlightTab(index);
        updateFilterVisibility(index);
    }

    @Override
    protected void initView() {
        // The add order below fixes each page's index; tabViews, updateFilterVisibility and every
        // filter switch in this class use the same numbering.
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.vp_res_no_scrollview);
        ArrayList<Fragment> lists = new ArrayList<Fragment>();
        achievementFragment = new AchievementListFragment();
        collegeFragment = new ResCollegeFragment();
        expertFragment = new ResExpertFragment();
        demandFragment = new ResDemandFragment();
        companyFragment = new ResCompanyFragment();
        serviceFragment = new ResServiceFragment();

        //准备fragment
        lists.add(achievementFragment);
        lists.add(collegeFragment);
        lists.add(expertFragment);
        lists.add(demandFragment);
        lists.add(companyFragment);
        lists.add(serviceFragment);

        FragmentListAdapter pagerListAdapter = new FragmentListAdapter(getFragmentManager(), lists);
        viewPager.setAdapter(pagerListAdapter);
        // A limit of 6 is above the five neighbours any of six pages can have, so every page stays
        // created. The bar reads page state such as getAreaName() and getIndustryIndex() when tabs
        // change, so the pages are kept rather than rebuilt.
        viewPager.setOffscreenPageLimit(6);
        //设置不允许滚动
        viewPager.setNoScroll(true);

        // The six tab labels share onClick with the filter labels and are stored in tabViews in
        // page order.
        TextView tvAchievementsView = (TextView) rootView.findViewById(R.id.tv_achievements);
        TextView tvCollegeView = (TextView) rootView.findViewById(R.id.tv_college);
        TextView tvExpertView = (TextView) rootView.findViewById(R.id.tv_expert);
        TextView tvRequirementView = (TextView) rootView.findViewById(R.id.tv_requirement);
        TextView tvCompanyView = (TextView) rootView.findViewById(R.id.tv_company);
        TextView tvServiceView = (TextView) rootView.findViewById(R.id.tv_service);
        tvAchievementsView.setOnClickListener(this);
        tvCollegeView.setOnClickListener(this);
        tvExpertView.setOnClickListener(this);
        tvRequirementView.setOnClickListener(this);
        tvCompanyView.setOnClickListener(this);
        tvServiceView.setOnClickListener(this);
        tabViews[0] = tvAchievementsView;
        tabViews[1] = tvCollegeView;
        tabViews[2] = tvExpertView;
        tabViews[3] = tvRequirementView;
        tabViews[4] = tvCompanyView;
        tabViews[5] = tvServiceView;

        // Filter labels. All of them route to onClick; which of their rows are shown depends on
        // the page and is set by updateFilterVisibility.
        industryTypeView = (TextView) rootView.findViewById(R.id.tv_industry_type);
        patentTypeView = (TextView) rootView.findViewById(R.id.tv_patent_type);
        maturityView = (TextView) rootView.findViewById(R.id.tv_maturity);

        researchAreasView = (TextView) rootView.findViewById(R.id.tv_research_areas);
        collegeTypeView = (TextView) rootView.findViewById(R.id.tv_college_type);
        demandTypeView = (TextView) rootView.findViewById(R.id.tv_demand_type);
        areaTypeView = (TextView) rootView.findViewById(R.id.tv_area_type);
        companyTypeView = (TextView) rootView.findViewById(R.id.tv_company_type);
        serviceTypeView = (TextView) rootView.findViewById(R.id.tv_service_type);
        organizationTypeView = (TextView) rootView.findViewById(R.id.tv_organization_type);

        industryTypeView.setOnClickListener(this);
        patentTypeView.setOnClickListener(this);
        maturityView.setOnClickListener(this);
        researchAreasView.setOnClickListener(this);
        collegeTypeView.setOnClickListener(this);
        demandTypeView.setOnClickListener(this);
        areaTypeView.setOnClickListener(this);
        companyTypeView.setOnClickListener(this);
        serviceTypeView.setOnClickListener(this);
        organizationTypeView.setOnClickListener(this);

        researchAreasLayout = (LinearLayout) rootView.findViewById(R.id.ll_research_areas);
        lineView = rootView.findViewById(R.id.line);

        //设置选中"成果"
        viewPager.setCurrentItem(0);
        highlightTab(0);
        updateFilterVisibility(0);
    }

    @Override
    public void onClick(View v) {
        // Tab cases switch the page first and then refill the shared labels from that page's
        // stored filters. A stored index of -1 or 0 restores the default text; any other index
        // picks from the option array. For example, getIndustryIndex() returning 3 shows
        // nationalIndustryNames[3]. Filter cases tint the label with theme_color, flip its arrow
        // up and open the popup; the popup's dismiss listener sets both back.
        switch (v.getId()) {
            case R.id.tv_achievements://成果
                viewPager.setCurrentItem(0);
                highlightTab(0);
                updateFilterVisibility(0);
                //刷新地域
                if ("".equals(achievementFragment.getAreaName()) || "全部".equals(achievementFragment.getAreaName())) {
                    // resetResearchAreaLabel reads the current item, so it depends on
                    // setCurrentItem above having already run.
                    resetResearchAreaLabel();
                } else {
                    researchAreasView.setText(achievementFragment.getAreaName() + " " + achievementFragment.getSubAreaName());
                }
                //刷新行业
                if (achievementFragment.getIndustryIndex() == -1 || achievementFragment.getIndustryIndex() == 0) {
                    industryTypeView.setText(R.string.industry_type);
                } else {
                    industryTypeView.setText(IndustryDictionary.nationalIndustryNames[achievementFragment.getIndustryIndex()]);
                }
                //刷新类型
                if (achievementFragment.getResultTypeIndex() == -1 || achievementFragment.getResultTypeIndex() == 0) {
                    patentTypeView.setText(R.string.results_type);
                } else {
                    patentTypeView.setText(PatentTypeOptions.patentTypeNames[achievementFragment.getResultTypeIndex()]);
                }
                break;
            case R.id.tv_college:
                viewPager.setCurrentItem(1);
                highlightTab(1);
                updateFilterVisibility(1);
                //刷新学科领域
                if (collegeFragment.getDisciplineIndex() == -1 || collegeFragment.getDisciplineIndex() == 0) {
                    resetResearchAreaLabel();
                } else {
                    researchAreasView.setText(DisciplineOptions.disciplineNames1[collegeFragment.getDisciplineIndex()]);
                }
                //刷新类型
                if (collegeFragment.getPropertyIndex() == -1 || collegeFragment.getPropertyIndex() == 0) {
                    collegeTypeView.setText(R.string.institute_property);
                } else {
                    collegeTypeView.setText(InstitutePropertyTypes.institutePropertyNames[collegeFragment.getPropertyIndex()]);
                }
                break;
            case R.id.tv_expert:
                viewPager.setCurrentItem(2);
                highlightTab(2);
                updateFilterVisibility(2);
                //地域
                if ("".equals(expertFragment.getAreaName()) || "全部".equals(expertFragment.getAreaName())) {
                    resetResearchAreaLabel();
                } else {
                    researchAreasView.setText(expertFragment.getAreaName() + " " + expertFragment.getSubAreaName());
                }
                break;
            case R.id.tv_requirement:
                viewPager.setCurrentItem(3);
                highlightTab(3);
                updateFilterVisibility(3);
                //地域
                if ("".equals(demandFragment.getAreaName()) || "全部".equals(demandFragment.getAreaName())) {
                    resetResearchAreaLabel();
                } else {
                    researchAreasView.setText(demandFragment.getAreaName() + " " + demandFragment.getSubAreaName());
                }
                //刷新行业
                if (demandFragment.getIndustryIndex() == -1 || demandFragment.getIndustryIndex() == 0) {
                    industryTypeView.setText(R.string.industry_type);
                } else {
                    industryTypeView.setText(IndustryDictionary.nationalIndustryNames[demandFragment.getIndustryIndex()]);
                }
                break;
            case R.id.tv_company:
                viewPager.setCurrentItem(4);
                highlightTab(4);
                updateFilterVisibility(4);
                //地域
                if ("".equals(companyFragment.getAreaName()) || "全部".equals(companyFragment.getAreaName())) {
                    resetResearchAreaLabel();
                } else {
                    researchAreasView.setText(companyFragment.getAreaName() + " " + companyFragment.getSubAreaName());
                }
                //刷新区域
                if (companyFragment.getRegionIndex() == -1 || companyFragment.getRegionIndex() == 0) {
                    areaTypeView.setText(R.string.area_type);
                } else {
                    areaTypeView.setText(RegionDictionary.regionNames[companyFragment.getRegionIndex()]);
                }
                //刷新类型
                if (companyFragment.getCompanyTypeIndex() == -1 || companyFragment.getCompanyTypeIndex() == 0) {
                    companyTypeView.setText(R.string.company_type);
                } else {
                    companyTypeView.setText(EnterpriseTypeDictionary.enterpriseTypeNames[companyFragment.getCompanyTypeIndex()]);
                }
                break;
            case R.id.tv_service:
                viewPager.setCurrentItem(5);
                highlightTab(5);
                updateFilterVisibility(5);

                //刷新区域
                if (serviceFragment.getRegionIndex() == -1 || serviceFragment.getRegionIndex() == 0) {
                    areaTypeView.setText(R.string.area_type);
                } else {
                    areaTypeView.setText(RegionDictionary.regionNames[serviceFragment.getRegionIndex()]);
                }
                //刷新服务类型
                if (serviceFragment.getServiceTypeIndex() == -1 || serviceFragment.getServiceTypeIndex() == 0) {
                    serviceTypeView.setText(R.string.service_type);
                } else {
                    serviceTypeView.setText(ServiceTypes.serviceTypeNames[serviceFragment.getServiceTypeIndex()]);
                }
                //刷新单位性质
                if (serviceFragment.getOrganizationIndex() == -1 || serviceFragment.getOrganizationIndex() == 0) {
                    organizationTypeView.setText(R.string.organization_type);
                } else {
                    organizationTypeView.setText(OrganizationTypes.organizationTypeNames[serviceFragment.getOrganizationIndex()]);
                }
                break;
            case R.id.tv_industry_type:
                //此处根据用户选择的tab来区分该处理哪些数据
                industryTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                // solid_triangle_up marks the open state; each popup's dismiss listener restores
                // content_text_gray and solid_triangle_down, whether a pick was made or not.
                setRightDrawable(industryTypeView, R.drawable.solid_triangle_up);
                showIndustryPopup();
                break;
            case R.id.tv_patent_type:
                patentTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(patentTypeView, R.drawable.solid_triangle_up);
                showPatentPopup();
                break;
            case R.id.tv_maturity:
                maturityView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(maturityView, R.drawable.solid_triangle_up);
                showMaturityPopup();
                break;
            case R.id.tv_research_areas:
                researchAreasView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(researchAreasView, R.drawable.solid_triangle_up);
                // On page 1 this label filters by discipline through a grid popup; on pages 0, 2,
                // 3 and 4 it opens the area dialog. The row is hidden on page 5.
                if (1 == viewPager.getCurrentItem()) {
                    showCollegeAreaPopup();
                } else {
                    showResearchAreaDialog();
                }
                break;
            case R.id.tv_college_type:
                collegeTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(collegeTypeView, R.drawable.solid_triangle_up);
                showInstituteTypePopup();
                break;
            case R.id.tv_demand_type:
                demandTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(demandTypeView, R.drawable.solid_triangle_up);
                showDemandTypePopup();
                break;
            case R.id.tv_area_type:
                areaTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(areaTypeView, R.drawable.solid_triangle_up);
                showAreaTypePopup();
                break;
            case R.id.tv_company_type:
                companyTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(companyTypeView, R.drawable.solid_triangle_up);
                showCompanyTypePopup();
                break;
            case R.id.tv_service_type:
                serviceTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(serviceTypeView, R.drawable.solid_triangle_up);
                showServicePopup();
                break;
            case R.id.tv_organization_type:
                organizationTypeView.setTextColor(getResources().getColor(R.color.theme_color));
                setRightDrawable(organizationTypeView, R.drawable.solid_triangle_up);
                showOrganizationPopup();
                break;
        }
    }

    /**
     * 突出显示指定的 tab
     *
     * @param index
     */
    private void highlightTab(int index) {
        // An index outside 0..5 matches no tab, so every background is cleared. Passing 0 as the
        // resource id removes the background.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setBackgroundResource(R.drawable.select_round_bg);
            } else {
                tabViews[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * 根据页签的变化来更新功能位置的可见性，
     *
     * @param index
     */
    private void updateFilterVisibility(int index) {
        // Cases 0 to 4 break out to the two lines at the end, which hide the service and
        // organization rows. Case 5 shows those rows and returns early so they stay visible.
        // Default returns without changing any row. Each case sets every row explicitly because
        // the previous page's visibility persists. Example: index 4 shows the research area,
        // region, area_line and company type rows and hides the rest.
        switch (index) {
            case 0:
                rootView.findViewById(R.id.ll_patent_type).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_maturity).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_industry_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_research_areas).setVisibility(View.VISIBLE);
                researchAreasLayout.setGravity(Gravity.CENTER);
                rootView.findViewById(R.id.ll_college_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_demand_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_area_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.area_line).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_company_type).setVisibility(View.GONE);
                break;
            case 1:
                rootView.findViewById(R.id.ll_patent_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_maturity).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_industry_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_research_areas).setVisibility(View.VISIBLE);
                researchAreasLayout.setGravity(Gravity.CENTER);

                rootView.findViewById(R.id.ll_college_type).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_demand_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_area_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.area_line).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_company_type).setVisibility(View.GONE);
                break;
            case 2:
                rootView.findViewById(R.id.ll_patent_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_maturity).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_industry_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_research_areas).setVisibility(View.VISIBLE);
                researchAreasLayout.setGravity(Gravity.LEFT);
                rootView.findViewById(R.id.ll_college_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_demand_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_area_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.area_line).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_company_type).setVisibility(View.GONE);
                break;
            case 3:
                rootView.findViewById(R.id.ll_patent_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_maturity).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_industry_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_research_areas).setVisibility(View.VISIBLE);
                researchAreasLayout.setGravity(Gravity.CENTER);
                rootView.findViewById(R.id.ll_college_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_demand_type).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_area_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.area_line).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_company_type).setVisibility(View.GONE);
                break;
            case 4:
                rootView.findViewById(R.id.ll_patent_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_maturity).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_industry_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_research_areas).setVisibility(View.VISIBLE);
                researchAreasLayout.setGravity(Gravity.CENTER);
                rootView.findViewById(R.id.ll_college_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_demand_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_area_type).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.area_line).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_company_type).setVisibility(View.VISIBLE);
                break;
            case 5:
                rootView.findViewById(R.id.ll_patent_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_maturity).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_industry_type).setVisibility(View.GONE);
                // Hiding this row on index 5 means neither the area dialog nor the discipline
                // popup can be opened on the service page.
                rootView.findViewById(R.id.ll_research_areas).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_college_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_demand_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_area_type).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.area_line).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_company_type).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_service_type).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_organization_type).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        rootView.findViewById(R.id.ll_service_type).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_organization_type).setVisibility(View.GONE);
    }

    /**
     * 重置 研究领域 的标题
     */
    private void resetResearchAreaLabel() {
        // The default label depends on the page: tec_research on 0, 3 and 4, research_areas on 1
        // and 2. On 5 or any other index the text is left unchanged.
        switch (viewPager.getCurrentItem()) {
            case 0:
                researchAreasView.setText(getResources().getString(R.string.tec_research));
                break;
            case 1:
            case 2:
                researchAreasView.setText(getResources().getString(R.string.research_areas));
                break;
            case 3:
            case 4:
                researchAreasView.setText(getResources().getString(R.string.tec_research));
                break;
        }
    }

    /**
     * 设置 TextView的右侧drawable
     *
     * @param textView
     * @param res
     */
    private void setRightDrawable(TextView textView, int res) {
        // setCompoundDrawables only draws a drawable whose bounds were set beforehand, so the
        // bounds are sized to its minimum width and height first. The left, top and bottom slots
        // are cleared.
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 显示地域筛选
     */
    private void showResearchAreaDialog() {
        if (areaSelectDialog == null) {
            areaSelectDialog = new AreaSelectDialog(getActivity(), getResources().getString(R.string.research_area_select), 2);
        }
        // The listener is set again on each show but holds no page of its own; dispatchAreaFilter
        // reads the current page when a choice arrives.
        areaSelectDialog.setOnAreaSelectListener(new AreaSelectDialog.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String areaName, String subAreaName, String cityName, int areaIndex, int subAreaIndex, int cityIndex) {
                // A sub-area of 全部 or index 0 becomes an empty string before the label and the
                // page see it. Example: area A with sub-area index 0 gives the label "A " and
                // filterArea(A, "", areaIndex, 0).
                if ("全部".equals(subAreaName) || 0 == subAreaIndex) {
                    subAreaName = "";
                }
                // When the area itself is 全部 or index 0, the default label returns, but the values
                // are still passed on so the page also receives them.
                if ("全部".equals(areaName) || 0 == areaIndex) {
                    resetResearchAreaLabel();
                } else {
                    researchAreasView.setText(areaName + " " + subAreaName);
                }
                dispatchAreaFilter(areaName, subAreaName, areaIndex, subAreaIndex);
            }
        });
        areaSelectDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                researchAreasView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                setRightDrawable(researchAreasView, R.drawable.solid_triangle_down);
            }
        });
        // Presets the dialog with the active page's area and sub-area; pages without an area
        // filter give empty strings. The third argument is always passed empty.
        areaSelectDialog.setSelectedArea(getSelectedAreaName(), getSelectedSubAreaName(), "");
        // Shown at the window's bottom-left using researchAreasView as the parent for
        // showAtLocation, unlike the grid popups, which drop down under an anchor.
        areaSelectDialog.showAtLocation(researchAreasView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * 过滤地域
     *
     * @param areaName
     * @param subAreaName
     */
    private void dispatchAreaFilter(String areaName, String subAreaName, int areaId, int subAreaId) {
        // Only pages 0, 2, 3 and 4 handle an area; on any other index the choice changes only the
        // label.
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (achievementFragment != null) {
                    achievementFragment.filterArea(areaName, subAreaName, areaId, subAreaId);
                }
                break;
            case 2:
                if (expertFragment != null) {
                    expertFragment.filterArea(areaName, subAreaName, areaId, subAreaId);
                }

                break;
            case 3:
                if (demandFragment != null) {
                    demandFragment.filterArea(areaName, subAreaName, areaId, subAreaId);
                }
                break;
            case 4:
                if (companyFragment != null) {
                    companyFragment.filterArea(areaName, subAreaName, areaId, subAreaId);
                }
                break;
        }

    }

    /**
     * 获取地域筛选
     *
     * @return
     */
    private String getSelectedAreaName() {
        // Returns "" on page 1, page 5 or when the page is null; the dialog receives that as its
        // preset.
        String value = "";
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (achievementFragment != null) {
                    value = achievementFragment.getAreaName();
                }
                break;
            case 2:
                if (expertFragment != null) {
                    value = expertFragment.getAreaName();
                }
                break;
            case 3:
                if (demandFragment != null) {
                    value = demandFragment.getAreaName();
                }
                break;
            case 4:
                if (companyFragment != null) {
                    value = companyFragment.getAreaName();
                }
                break;
        }
        return value;
    }

    /**
     * 获取子区域
     *
     * @return
     */
    private String getSelectedSubAreaName() {
        // Uses the same cases as getSelectedAreaName, so both presets always come from the same
        // page.
        String value = "";
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (achievementFragment != null) {
                    value = achievementFragment.getSubAreaName();
                }
                break;
            case 2:
                if (expertFragment != null) {
                    value = expertFragment.getSubAreaName();
                }
                break;
            case 3:
                if (demandFragment != null) {
                    value = demandFragment.getSubAreaName();
                }
                break;
            case 4:
                if (companyFragment != null) {
                    value = companyFragment.getSubAreaName();
                }
                break;
        }
        return value;
    }

    /**
     * 显示负责领域筛选
     */
    private void showCollegeAreaPopup() {
        // Built once with the discipline names. Its item listener sets the label, filters and
        // dismisses, in that order; the dismiss then runs the listener below.
        if (collegeAreaPopup == null) {
            collegeAreaPopup = new SingleGridPopup(getActivity(), 210, DisciplineOptions.disciplineNames1);
            collegeAreaPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 restores the default label rather than showing
                    // disciplineNames1[0], matching how onClick treats a stored 0; the 0 is still
                    // passed to the page.
                    if (position == 0) {
                        resetResearchAreaLabel();
                    } else {
                        researchAreasView.setText(DisciplineOptions.disciplineNames1[position]);
                    }
                    filterCollege(position);

                    collegeAreaPopup.dismiss();
                }
            });
            collegeAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    researchAreasView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(researchAreasView, R.drawable.solid_triangle_down);
                }
            });

        }
        // Preselects the page's stored discipline index; getCollegeAreaFilter gives 0 when page 1
        // is not current.
        int index = getCollegeAreaFilter();
        collegeAreaPopup.setSelectedIndex(index);
        collegeAreaPopup.showAsDropDown(lineView);
        collegeAreaPopup.setFocusable(true);
    }

    /**
     * 过滤负责领域
     *
     * @param position
     */
    private void filterCollege(int position) {
        // A pick reaches collegeFragment only while page 1 is current; on any other page it is
        // dropped.
        if (viewPager.getCurrentItem() == 1) {
            if (collegeFragment != null) {
                collegeFragment.filterDiscipline(position);
            }
        }
    }

    /**
     * 获取负责领域过滤条件
     *
     * @return
     */
    private int getCollegeAreaFilter() {
        // Falls back to 0 off page 1 or when collegeFragment is null, which preselects the first
        // grid entry.
        if (viewPager.getCurrentItem() == 1) {
            if (collegeFragment != null) {
                return collegeFragment.getDisciplineIndex();
            }
        }
        return 0;
    }

    /**
     * 显示成果类型筛选
     */
    private void showPatentPopup() {
        // Built once with the patent type names; the item listener below relabels, filters page 0
        // and dismisses.
        if (patentPopup == null) {
            patentPopup = new SingleGridPopup(getActivity(), PatentTypeOptions.patentTypeNames);
            patentPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 restores R.string.results_type; other positions index
                    // patentTypeNames, the same array onClick reads when returning to page 0.
                    if (position == 0) {
                        patentTypeView.setText(R.string.results_type);
                    } else {
                        patentTypeView.setText(PatentTypeOptions.patentTypeNames[position]);
                    }
                    filterAchievement(position);

                    patentPopup.dismiss();
                }
            });
            patentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    patentTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(patentTypeView, R.drawable.solid_triangle_down);
                }
            });
        }
        // The achievement page's result-type index; 0 on other tabs.
        int index = getResultTypeFilter();
        patentPopup.setSelectedIndex(index);
        patentPopup.showAsDropDown(lineView);
        patentPopup.setFocusable(true);
    }

    /**
     * 过滤专利类型
     *
     * @param position
     */
    private void filterAchievement(int position) {
        // Dropped unless page 0 is current; the patent row is shown only on index 0.
        if (viewPager.getCurrentItem() == 0) {
            if (achievementFragment != null) {
                achievementFragment.filterResultType(position);
            }
        }
    }

    /**
     * 获取专利类型过滤条件
     */
    private int getResultTypeFilter() {
        if (viewPager.getCurrentItem() == 0) {
            if (achievementFragment != null) {
                return achievementFragment.getResultTypeIndex();
            }
        }
        return 0;
    }

    /**
     * 显示单位性质筛选
     */
    private void showInstituteTypePopup() {
        // Built once with the institute property names and used on page 1; the dismiss listener
        // resets colour and arrow.
        if (collegeTypePopup == null) {
            collegeTypePopup = new SingleGridPopup(getActivity(), InstitutePropertyTypes.institutePropertyNames);
            collegeTypePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 restores R.string.institute_property, matching the -1 or 0 rule
                    // onClick uses for getPropertyIndex().
                    if (position == 0) {
                        collegeTypeView.setText(R.string.institute_property);
                    } else {
                        collegeTypeView.setText(InstitutePropertyTypes.institutePropertyNames[position]);
                    }
                    filterCollegeProperty(position);

                    collegeTypePopup.dismiss();
                }
            });
            collegeTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    collegeTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(collegeTypeView, R.drawable.solid_triangle_down);
                }
            });
        }
        int index = getCollegeTypeFilter();
        collegeTypePopup.setSelectedIndex(index);
        collegeTypePopup.showAsDropDown(lineView);
        collegeTypePopup.setFocusable(true);
    }

    /**
     * 过滤单位性质
     *
     * @param position
     */
    private void filterCollegeProperty(int position) {
        // Reaches collegeFragment only on page 1; the position is the index into
        // institutePropertyNames.
        if (viewPager.getCurrentItem() == 1) {
            if (collegeFragment != null) {
                collegeFragment.filterProperty(position);
            }
        }
    }

    /**
     * 获取单位性质筛选
     *
     * @return
     */
    private int getCollegeTypeFilter() {
        // 0 off page 1 or when collegeFragment is null.
        if (viewPager.getCurrentItem() == 1) {
            if (collegeFragment != null) {
                return collegeFragment.getPropertyIndex();
            }
        }
        return 0;
    }

    /**
     * 显示需求类型
     */
    private void showDemandTypePopup() {
        // Built once with the cooperation names; its row is visible only on page 3.
        if (demandTypePopup == null) {
            demandTypePopup = new SingleGridPopup(getActivity(), DemandDictionary.cooperationNames);
            demandTypePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 restores R.string.demand_type; other positions show
                    // cooperationNames at that index.
                    if (position == 0) {
                        demandTypeView.setText(R.string.demand_type);
                    } else {
                        demandTypeView.setText(DemandDictionary.cooperationNames[position]);
                    }
                    filterDemand(position);

                    demandTypePopup.dismiss();
                }
            });
            demandTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    demandTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(demandTypeView, R.drawable.solid_triangle_down);
                }
            });

        }
        int index = getDemandTypeFilter();
        demandTypePopup.setSelectedIndex(index);
        demandTypePopup.showAsDropDown(lineView);
        demandTypePopup.setFocusable(true);
    }

    /**
     * 过滤需求类型
     *
     * @param position
     */
    private void filterDemand(int position) {
        // Passes the position to demandFragment only while page 3 is current.
        if (viewPager.getCurrentItem() == 3) {
            if (demandFragment != null) {
                demandFragment.filterDemandType(position);
            }
        }
    }

    /**
     * 获取需求类型过滤条件
     *
     * @return
     */
    private int getDemandTypeFilter() {
        // 0 off page 3 or when demandFragment is null, so the grid then preselects the first
        // entry.
        if (viewPager.getCurrentItem() == 3) {
            if (demandFragment != null) {
                return demandFragment.getDemandTypeIndex();
            }
        }
        return 0;
    }

    /**
     * 显示区域筛选
     */
    private void showAreaTypePopup() {
        // One popup serves pages 4 and 5. The preset comes from getCompanyOrServiceFilter and the
        // pick goes to filterCompanyOrService, both chosen by the current page, so each page keeps
        // its own region index.
        if (areaPopup == null) {
            areaPopup = new SingleGridPopup(getActivity(), RegionDictionary.regionNames);
            areaPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 restores R.string.area_type; other positions show regionNames at
                    // that index.
                    if (position == 0) {
                        areaTypeView.setText(R.string.area_type);
                    } else {
                        areaTypeView.setText(RegionDictionary.regionNames[position]);
                    }
                    filterCompanyOrService(position);

                    areaPopup.dismiss();
                }
            });
            areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    areaTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(areaTypeView, R.drawable.solid_triangle_down);
                }
            });
        }
        int index = getCompanyOrServiceFilter();
        areaPopup.setSelectedIndex(index);
        // This popup is anchored to the region view itself, not lineView. The vertical offset is
        // 6.0F passed through ScreenUtil.dp2px.
        areaPopup.showAsDropDown(areaTypeView, 0, ScreenUtil.dp2px(6.0F));
        areaPopup.setFocusable(true);
    }

    /**
     * 显示企业类型筛选
     */
    private void showCompanyTypePopup() {
        // Built once with the enterprise type names; its row is visible only on page 4.
        if (companyPopup == null) {
            companyPopup = new SingleGridPopup(getActivity(), EnterpriseTypeDictionary.enterpriseTypeNames);
            companyPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        companyTypeView.setText(R.string.company_type);
                    } else {
                        companyTypeView.setText(EnterpriseTypeDictionary.enterpriseTypeNames[position]);
                    }
                    filterCompanyType(position);

                    companyPopup.dismiss();
                }
            });
            companyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    companyTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(companyTypeView, R.drawable.solid_triangle_down);
                }
            });
        }
        int index = getCompanyTypeFilter();
        companyPopup.setSelectedIndex(index);
        // Anchored to its own label like areaPopup, not to lineView.
        companyPopup.showAsDropDown(companyTypeView, 0, ScreenUtil.dp2px(6.0F));
        companyPopup.setFocusable(true);
    }

    /**
     * 过滤企业类型
     *
     * @param position
     */
    private void filterCompanyType(int position) {
        // Applies only on the company tab (4).
        if (viewPager.getCurrentItem() == 4) {
            if (companyFragment != null) {
                companyFragment.filterCompanyType(position);
            }
        }
    }

    /**
     * 获取企业类型过滤条件
     *
     * @return
     */
    private int getCompanyTypeFilter() {
        // 0 off page 4 or when companyFragment is null.
        if (viewPager.getCurrentItem() == 4) {
            if (companyFragment != null) {
                return companyFragment.getCompanyTypeIndex();
            }
        }
        return 0;
    }

    /**
     * 显示服务类型筛选
     */
    private void showServicePopup() {
        // Built once with the service type names; its row is visible only on page 5.
        if (servicePopup == null) {
            servicePopup = new SingleGridPopup(getActivity(), ServiceTypes.serviceTypeNames);
            servicePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        serviceTypeView.setText(R.string.service_type);
                    } else {
                        serviceTypeView.setText(ServiceTypes.serviceTypeNames[position]);
                    }
                    filterServiceType(position);

                    servicePopup.dismiss();
                }
            });
            servicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    serviceTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(serviceTypeView, R.drawable.solid_triangle_down);
                }
            });
        }
        int index = getServiceTypeFilter();
        servicePopup.setSelectedIndex(index);
        // Drops from serviceTypeView with the same offset as the region and company popups.
        servicePopup.showAsDropDown(serviceTypeView, 0, ScreenUtil.dp2px(6.0F));
        servicePopup.setFocusable(true);
    }

    /**
     * 过滤单位性质(服务)
     *
     * @param position
     */
    private void filterServiceOrganization(int position) {
        // Called by the organization popup; guarded on page 5, the only page that shows the
        // organization row.
        if (viewPager.getCurrentItem() == 5) {
            if (serviceFragment != null) {
                serviceFragment.filterOrganization(position);
            }
        }
    }

    /**
     * 过滤企业或服务的区域
     *
     * @param position
     */
    private void filterCompanyOrService(int position) {
        // Page 4 and page 5 each store their own region; on any other page the pick is ignored.
        switch (viewPager.getCurrentItem()) {
            case 4://企业
                if (companyFragment != null) {
                    companyFragment.filterRegion(position);
                }
                break;
            case 5://服务
                if (serviceFragment != null) {
                    serviceFragment.filterRegion(position);
                }
                break;
        }
    }

    /**
     * 获取企业或服务的区域过滤条件
     *
     * @return
     */
    private int getCompanyOrServiceFilter() {
        // After a null page, break falls through to return 0, the same result as an unhandled
        // page.
        switch (viewPager.getCurrentItem()) {
            case 4://企业
                if (companyFragment != null) {
                    return companyFragment.getRegionIndex();
                }
                break;
            case 5://服务
                if (serviceFragment != null) {
                    return serviceFragment.getRegionIndex();
                }
                break;
        }
        return 0;
    }

    /**
     * 过滤成果或需求的行业
     *
     * @param position
     */
    private void filterAchievementOrDemand(int position) {
        // Industry is handled on pages 0 and 3; the position is stored on whichever of them is
        // current and ignored elsewhere.
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (achievementFragment != null) {
                    achievementFragment.filterIndustry(position);
                }
                break;
            case 3:
                if (demandFragment != null) {
                    demandFragment.filterIndustry(position);
                }
                break;
        }
    }

    /**
     * 获取成果或需求的过滤条件
     *
     * @return
     */
    private int getIndustryFilter() {
        // The page 0 or page 3 industry index, or 0 for any other page or a null page.
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (achievementFragment != null) {
                    return achievementFragment.getIndustryIndex();
                }
                break;
            case 3:
                if (demandFragment != null) {
                    return demandFragment.getIndustryIndex();
                }
                break;
        }
        return 0;
    }

    /**
     * 过滤服务类型
     *
     * @param position
     */
    private void filterServiceType(int position) {
        // Passes the service type position to serviceFragment only while page 5 is current.
        if (viewPager.getCurrentItem() == 5) {
            if (serviceFragment != null) {
                serviceFragment.filterServiceType(position);
            }
        }
    }

    /**
     * 获取服务类型
     *
     * @return
     */
    private int getServiceTypeFilter() {
        // 0 off page 5 or when serviceFragment is null.
        if (viewPager.getCurrentItem() == 5) {
            if (serviceFragment != null) {
                return serviceFragment.getServiceTypeIndex();
            }
        }
        return 0;
    }

    /**
     * 显示机构筛选
     */
    private void showOrganizationPopup() {
        // Built once with the organization type names; the pick goes through
        // filterServiceOrganization.
        if (organizationPopup == null) {
            organizationPopup = new SingleGridPopup(getActivity(), OrganizationTypes.organizationTypeNames);
            organizationPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        organizationTypeView.setText(R.string.organization_type);
                    } else {
                        organizationTypeView.setText(OrganizationTypes.organizationTypeNames[position]);
                    }
                    filterServiceOrganization(position);

                    organizationPopup.dismiss();
                }
            });
            organizationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    organizationTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(organizationTypeView, R.drawable.solid_triangle_down);
                }
            });
        }
        int index = getServiceOrganizationFilter();
        organizationPopup.setSelectedIndex(index);
        organizationPopup.showAsDropDown(organizationTypeView, 0, ScreenUtil.dp2px(6.0F));
        organizationPopup.setFocusable(true);
    }

    /**
     * 获取服务机构
     *
     * @return
     */
    private int getServiceOrganizationFilter() {
        // 0 off page 5 or when serviceFragment is null.
        if (viewPager.getCurrentItem() == 5) {
            if (serviceFragment != null) {
                return serviceFragment.getOrganizationIndex();
            }
        }
        return 0;
    }

    /**
     * 成果行业筛选
     */
    private void showIndustryPopup() {
        // Built once with the national industry names; the pick goes through
        // filterAchievementOrDemand, so it applies to page 0 or page 3.
        if (industryPopup == null) {
            industryPopup = new SingleGridPopup(getActivity(), IndustryDictionary.nationalIndustryNames);
            industryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        industryTypeView.setText(R.string.industry_type);
                    } else {
                        industryTypeView.setText(IndustryDictionary.nationalIndustryNames[position]);
                    }
                    filterAchievementOrDemand(position);

                    industryPopup.dismiss();
                }
            });
            industryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    industryTypeView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(industryTypeView, R.drawable.solid_triangle_down);
                }
            });
        }
        int index = getIndustryFilter();
        industryPopup.setSelectedIndex(index);
        industryPopup.showAsDropDown(lineView);
        industryPopup.setFocusable(true);
    }

    /**
     * 显示成熟度筛选(成果)
     */
    private void showMaturityPopup() {
        // Unlike the other filters, this one calls achievementFragment directly with no page
        // check; its row is shown only on index 0.
        if (null == maturityPopup) {
            maturityPopup = new SingleGridPopup(getActivity(), ProjectStageOptions.stageNames);
            maturityPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        maturityView.setText(getResources().getString(R.string.results_stage));
                    } else {
                        maturityView.setText(ProjectStageOptions.stageNames[position]);
                    }
                    // achievementFragment is assigned in initView before any click listener is
                    // registered, so it is set whenever this runs.
                    achievementFragment.filterStage(position);

                    maturityPopup.dismiss();
                }
            });
            maturityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    maturityView.setTextColor(getActivity().getResources().getColor(R.color.content_text_gray));
                    setRightDrawable(maturityView, R.drawable.solid_triangle_down);
                }
            });
        }
        // The preset is read from achievementFragment whichever page is current.
        int index = achievementFragment.getStageIndex();
        maturityPopup.setSelectedIndex(index);
        int[] location = new int[2];
        maturityView.getLocationOnScreen(location);
        maturityPopup.showAsDropDown(lineView);
        maturityPopup.setFocusable(true);
    }
}
