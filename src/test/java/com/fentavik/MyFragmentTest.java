/*
 * Robolectric tests for the My tab of MainActivity and the PersonalListActivity lists it opens.
 * Signed out, the tab offers login; signed in, it shows the user and their demands, and the card
 * collection list opens experts, companies and the dialer. Robolectric does not run the activities
 * an activity starts, so each test builds the next one itself from the intent it captured.
 */
package com.fentavik;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavik.activity.CompanyDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.PersonalListActivity;
import com.fentavik.activity.MainActivity;
import com.fentavik.activity.login.LoginActivity;
import com.sch.rfview.MyRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends AppTestBase {
    /**
     * Opens MainActivity and selects the My tab through its radio button.
     */
    private MainActivity openMyTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickOn(activity.findViewById(R.id.rb_my));
        return activity;
    }

    @Test
    public void loggedOutTheTabOffersLogin() {
        MainActivity activity = openMyTab();
        assertTrue(activity.findViewById(R.id.tv_login).isShown());
        clickOn(activity.findViewById(R.id.tv_my_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheTabShowsTheUserAndTheirDemands() throws Exception {
        // Blanking record 1's price before login puts a demand with an empty price into the list,
        // so the rebind check below also covers a row with no budget to show.
        serverRecords("demands").get(1).getAsJsonObject().addProperty("price", "");
        login("13800000001", "123456");
        MainActivity activity = openMyTab();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());

        clickOn(activity.findViewById(R.id.tv_my_demand));
        Intent open = shadowOf(activity).getNextStartedActivity();
        PersonalListActivity list = Robolectric.buildActivity(PersonalListActivity.class, open).setup().get();
        MyRefreshRecyclerView rows = (MyRefreshRecyclerView) list.findViewById(R.id.rv_com_recyclerview);
        // Counts the recycler's own adapter, which ResFragmentTest.rows treats as one more than
        // the rows shown.
        waitUntil(() -> rows.getAnimRFRecyclerView().getAdapter().getItemCount() == 4);
        assertTrue(texts(rows).containsAll(java.util.Arrays.asList("求购稻谷低温储藏技术", "征集粮仓通风设备")));

        RecyclerView recycler = rows.getAnimRFRecyclerView();
        // Writes a marker into every bound budget, then rebinds. The wait passes only when each
        // row's binding rewrites tv_budget, including the blank-price row, so recycled rows cannot
        // keep an old budget.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView budget = (TextView) recycler.getChildAt(i).findViewById(R.id.tv_budget);
            if (budget != null) {
                budget.setText("旧预算");
            }
        }
        recycler.getAdapter().notifyDataSetChanged();
        waitUntil(() -> !texts(rows).contains("旧预算"));
    }

    /**
     * Signs in and opens the card collection list through the int extra, then waits until both
     * holders are shown; in the tests below, card 0 is the expert e1 and card 1 is the company
     * co1.
     */
    private PersonalListActivity openCards() throws Exception {
        login("13800000001", "123456");
        Intent intent = new Intent(context, PersonalListActivity.class);
        intent.putExtra("com.fentavik.int", PersonalListActivity.LIST_CARD_COLLECT);
        PersonalListActivity list = Robolectric.buildActivity(PersonalListActivity.class, intent).setup().get();
        waitUntil(() -> texts(list).containsAll(java.util.Arrays.asList("赵教授", "周经理")));
        return list;
    }

    /**
     * The index is a child position on screen, which equals the adapter position only while the
     * list is unscrolled, as it is here.
     */
    private static View card(PersonalListActivity list, int index) {
        return ((MyRefreshRecyclerView) list.findViewById(R.id.rv_com_recyclerview)).getAnimRFRecyclerView().getChildAt(index);
    }

    @Test
    public void cardHolderOpensThePersonAndDials() throws Exception {
        PersonalListActivity list = openCards();
        View first = card(list, 0);
        // The card body opens ExpertDetailActivity with id e1, and the phone field starts a tel:
        // intent with the holder's number.
        clickOn(first.findViewById(R.id.ll_enter_index));
        Intent expert = shadowOf(list).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("e1", expert.getStringExtra("id"));
        clickOn(first.findViewById(R.id.tv_phone));
        assertEquals("tel:13900000011", shadowOf(list).getNextStartedActivity().getDataString());

        ((ImageView) first.findViewById(R.id.iv_facephoto)).setImageResource(R.drawable.ic_no_data);
        ((MyRefreshRecyclerView) list.findViewById(R.id.rv_com_recyclerview)).getAnimRFRecyclerView().getAdapter().notifyDataSetChanged();
        waitUntil(() -> ((ImageView) card(list, 0).findViewById(R.id.iv_facephoto)).getDrawable() == null);
    }

    @Test
    public void companyCardOpensThatCompany() throws Exception {
        PersonalListActivity list = openCards();
        clickOn(card(list, 1).findViewById(R.id.ll_enter_index));
        // Built from the captured intent; its title comes from loading company co1, and its
        // WebView is pointed at that company's page.
        CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitUntil(() -> "楚天粮油有限公司".equals(((TextView) company.findViewById(R.id.tv_title_bar_title)).getText().toString()));
        assertTrue(shadowOf((WebView) company.findViewById(R.id.wv)).getLastLoadedUrl().endsWith("page/companies?id=co1"));
    }
}
