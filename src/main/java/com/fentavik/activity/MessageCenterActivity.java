/*
 * Shows a message centre with four pages, a notification page followed by three
 * InformationCentreFragment pages, under a tab indicator whose titles come from a string array.
 * initViews binds the views, builds the indicator, then builds the pages, and ViewPagerHelper
 * links the indicator and pager so each follows the other. The starting page comes from an int
 * extra read in onCreate before initViews. The title bar's first button opens SearchActivity.
 */
package com.fentavik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.ky.indicator.CommonNavigator;
import com.ky.indicator.IPagerIndicator;
import com.ky.indicator.IPagerTitleView;
import com.ky.indicator.LinePagerIndicator;
import com.ky.indicator.MagicIndicator;
import com.ky.indicator.NavigatorAdapter;
import com.ky.indicator.ScaleTransitionPagerTitleView;
import com.ky.indicator.ViewPagerHelper;
import com.fentavik.R;
import com.fentavik.adapter.FragmentListAdapter;
import com.fentavik.fragment.InformationCentreFragment;
import com.fentavik.fragment.NotificationFragment;
import com.fentavik.utils.ScreenUtil;
import com.fentavik.view.ContentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageCenterActivity extends SideTransitionBaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager contentPager;

    /**
     * Replaced by the resource array in initIndicator; titleList wraps that array and sets the tab
     * count.
     */
    private String[] titles = new String[3];
    private List<String> titleList;

    /**
     * Page to open first, from the com.fentavik.int extra with 0 as the default; it must be set
     * before initPages reads it.
     */
    private int initialItem = 0;

    /**
     * The navigator's tab count and titles follow titleList. Each title moves between a gray
     * normal color and the theme selected color, and a tap moves the pager to that position. The
     * line indicator's height is dp2px of 0, so it has no height.
     */
    private void initIndicator() {
        titles = getResources().getStringArray(R.array.message_centre_type);
        titleList = Arrays.asList(titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
                indicator.setLineHeight(ScreenUtil.dp2px(context, 0));
                indicator.setColors(getResources().getColor(R.color.content_text_gray));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titleList.get(position));
                titleView.setTextSize(16);
                titleView.setNormalColor(getResources().getColor(R.color.content_text_gray));
                titleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentPager.setCurrentItem(position);
                    }
                });

                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The dividers are blank ColorDrawables whose only effect is their intrinsic width, dp2px
        // of scaleSize(10), which sets the gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return ScreenUtil.dp2px(MessageCenterActivity.this, ScreenUtil.scaleSize(10));
            }
        });
        // contentPager must already be found here, though initPages sets its adapter afterwards.
        ViewPagerHelper.bind(magicIndicator, contentPager);
    }

    /**
     * Page order is the notification page, then InformationCentreFragment with type 0, 2 and 1, so
     * for pages 2 and 3 the type argument differs from the page index.
     */
    private void initPages() {
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        Fragment fragment0 = new NotificationFragment();
        fragmentList.add(fragment0);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 0);
        Fragment fragment1 = new InformationCentreFragment();
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        Fragment fragment2 = new InformationCentreFragment();
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 1);
        Fragment fragment3 = new InformationCentreFragment();
        fragment3.setArguments(bundle3);
        fragmentList.add(fragment3);

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(),
                fragmentList);
        contentPager.setAdapter(adapter);
        // Runs after setAdapter so the pager has pages to move to. An offscreen limit of 3 with
        // four pages keeps all of them attached.
        contentPager.setCurrentItem(initialItem);
        contentPager.setOffscreenPageLimit(3);
    }

    private void initViews() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_information_centre);
        contentPager = (ViewPager) findViewById(R.id.vp_information_centre);

        initIndicator();
        initPages();
    }

    /**
     * The search icon set through setFirstDrawableId in onCreate appears as this button; super
     * runs before SearchActivity opens.
     */
    @Override
    protected void onFirstButtonClick() {
        super.onFirstButtonClick();
        Intent intent = new Intent();
        intent.setClass(MessageCenterActivity.this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * initContentView must come before initViews because the views are looked up in that layout,
     * and initialItem is read before either so initPages opens the requested page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentView contentview = new ContentView.ContentViewBuilder()
                .hasBackBtn(true).setTitle("信息中心")
                .setlayout(R.layout.information_centre_activity)
                .setFirstDrawableId(R.drawable.ic_search).build();
        initialItem = getIntent().getIntExtra("com.fentavik.int", 0);
        initContentView(contentview);
        initViews();
    }
}
