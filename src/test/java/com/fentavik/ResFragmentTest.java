/*
 * Tests the resources tab's inner pager, whose pages hold one list per kind (index 2 experts, 4
 * companies, 5 services in these tests), and the filter popups that narrow those lists. Each test
 * opens MainActivity on the resources tab. Popups are read from ResFragment's private fields by
 * reflection, and list sizes are compared through rows, which leaves out one row.
 */
package com.fentavik;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavik.activity.MainActivity;
import com.fentavik.fragment.ResFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResFragmentTest extends AppTestBase {
    private MainActivity activity;
    private ViewPager pages;

    @Before
    public void openResources() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickOn(activity.findViewById(R.id.rb_res));
        pages = (ViewPager) activity.findViewById(R.id.vp_res_no_scrollview);
    }

    private View page(int index) {
        // getItem is called directly, so this sees the shown list only when the pager adapter
        // hands back the fragment it already holds.
        return ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView();
    }

    private int rows(int index) {
        // One is taken off the adapter count: rows(2) == 5 means the adapter counts 6.
        return ((com.sch.rfview.MyRefreshRecyclerView) page(index)).getAnimRFRecyclerView().getAdapter().getItemCount() - 1;
    }

    /**
     * The name must match a PopupWindow field of the ResFragment at main pager index 1 exactly, or
     * getDeclaredField throws NoSuchFieldException.
     */
    private PopupWindow popup(String field) throws Exception {
        ResFragment res = (ResFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) activity.findViewById(R.id.vp_main_viewpager)).getAdapter()).getItem(1);
        Field popup = ResFragment.class.getDeclaredField(field);
        popup.setAccessible(true);
        return (PopupWindow) popup.get(res);
    }

    @Test
    public void tabsShowTheirListsAndFilters() {
        waitUntil(() -> texts(page(0)).contains("小麦低温储藏保鲜技术"));
        clickOn(activity.findViewById(R.id.tv_company));
        // The company tab is page 4 and swaps the filter bar to company types.
        assertEquals(4, pages.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_company_type).isShown());
        assertFalse(activity.findViewById(R.id.ll_patent_type).isShown());
        waitUntil(() -> texts(page(4)).contains("楚天粮油有限公司"));
    }

    @Test
    public void researchAreaNarrowsTheExperts() throws Exception {
        clickOn(activity.findViewById(R.id.tv_expert));
        waitUntil(() -> rows(2) == 5);
        clickOn(activity.findViewById(R.id.tv_research_areas));
        View dialog = popup("areaSelectDialog").getContentView();
        ((ListView) dialog.findViewById(R.id.lv_area)).performItemClick(null, 1, 1);
        ((ListView) dialog.findViewById(R.id.lv_sub_area)).performItemClick(null, 0, 0);
        assertEquals("粮食类 ", ((TextView) activity.findViewById(R.id.tv_research_areas)).getText().toString());
        waitUntil(() -> rows(2) == 2);
        List<String> shown = texts(page(2));
        assertTrue(shown.contains("赵教授"));
        assertTrue(shown.contains("孙博士"));
        assertFalse(shown.contains("钱研究员"));
    }

    @Test
    public void serviceTypeAndOrganizationFilterTheirOwnFields() throws Exception {
        clickOn(activity.findViewById(R.id.tv_service));
        waitUntil(() -> rows(5) == 4);
        clickOn(activity.findViewById(R.id.tv_service_type));
        ((GridView) popup("servicePopup").getContentView().findViewById(R.id.gv_single_gridview)).performItemClick(null, 2, 2);
        waitUntil(() -> rows(5) == 1);
        assertEquals("粮食知识产权服务站", texts(page(5)).get(0));

        clickOn(activity.findViewById(R.id.tv_organization_type));
        ((GridView) popup("organizationPopup").getContentView().findViewById(R.id.gv_single_gridview)).performItemClick(null, 1, 1);
        waitUntil(() -> texts(page(5)).contains("暂无数据"));
    }
}
