/*
 * Two-page screen that switches between a create fragment and a join fragment, using two text tabs
 * above a ViewPager. updateTabColors gives the selected tab the theme color and the other tab the
 * secondary word color. It runs on tab clicks and on every page selection, so clicking and swiping
 * both keep tab color and page in step.
 */
package com.fentavik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.adapter.FragmentListAdapter;
import com.fentavik.fragment.ShareHallCreateFragment;
import com.fentavik.fragment.ShareHallJoinFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享展厅
 */
public class ShareHallActivity extends SideTransitionBaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView createTab;
    private TextView joinTab;

    private ShareHallCreateFragment createFragment;
    private ShareHallJoinFragment joinFragment;

    /**
     * Index i matches pager page i: 0 is create, 1 is join.
     */
    private TextView[] tabs = new TextView[2];

    private void updateTabColors(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme_color : R.color.attached_word_color));
        }
    }

    private void initViews(){
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        createTab = (TextView) findViewById(R.id.tv_create_action);
        createTab.setOnClickListener(this);

        joinTab = (TextView) findViewById(R.id.tv_join_action);
        joinTab.setOnClickListener(this);

        tabs[0] = createTab;
        tabs[1] = joinTab;

        // Page 0 is colored up front because no page-selected event fires for the initial page.
        updateTabColors(0);

        List<Fragment> fragments = new ArrayList<Fragment>();
        createFragment = new ShareHallCreateFragment();
        joinFragment = new ShareHallJoinFragment();
        fragments.add(createFragment);
        fragments.add(joinFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps both fragments alive when switching between them.
        viewPager.setOffscreenPageLimit(2);
        // Swipes recolor the tabs through onPageSelected; the scroll callbacks are not needed.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView("共享展厅", R.layout.share_hall_activity, false, 0);
        initViews();
    }

    /**
     * Clicks color the tab directly as well, since setCurrentItem on the page already shown fires
     * no onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_create_action:
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_join_action:
                updateTabColors(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

}
