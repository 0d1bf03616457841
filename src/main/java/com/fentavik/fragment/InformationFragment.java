/*
 * Builds a four-page pager under a row of tab titles: the notices list first, then information
 * lists of type 0, 2 and 1. Each title comes from the message_centre_type array and switches the
 * pager to the page at its own index, and ViewPagerHelper keeps the title row in step with swipes,
 * so the array order must match the page order. The pages are child fragments that load their own
 * data when shown, so this fragment has nothing to load itself.
 */
package com.fentavik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentavik.R;
import com.fentavik.adapter.FragmentListAdapter;
import com.ky.indicator.CommonNavigator;
import com.ky.indicator.IPagerIndicator;
import com.ky.indicator.IPagerTitleView;
import com.ky.indicator.MagicIndicator;
import com.ky.indicator.NavigatorAdapter;
import com.ky.indicator.ScaleTransitionPagerTitleView;
import com.ky.indicator.ViewPagerHelper;

import java.util.ArrayList;

/**
 * The information centre tab: notices, then the information lists of type 0, 2 and 1, under a
 * title row (message_centre_type), as in the message centre.
 */
public class InformationFragment extends LazyBaseFragment {
    private ViewPager viewPager;

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.information_centre_activity, container, false);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_information_centre);
        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        pages.add(new NotificationFragment());
        // Page order is notices, 0, 2, 1, so title index 2 opens type 2 and title index 3 opens
        // type 1.
        for (int type : new int[]{0, 2, 1}) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            Fragment page = new InformationCentreFragment();
            page.setArguments(bundle);
            pages.add(page);
        }
        // getChildFragmentManager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), pages));
        // A limit of 3 with four pages keeps every page in memory from any position, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        final String[] titles = getResources().getStringArray(R.array.message_centre_type);
        MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_information_centre);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied; the titles alone mark the current tab through
                // their normal and selected colours.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
                title.setText(titles[index]);
                title.setTextSize(16);
                title.setNormalColor(getResources().getColor(R.color.content_text_gray));
                title.setSelectedColor(getResources().getColor(R.color.theme_color));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Does nothing before initView has built the pager.
     */
    public void selectItem(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }
}
