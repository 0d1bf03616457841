/*
 * Tests SearchActivity: a keyword search runs over every kind of result, and a red dot marks each
 * kind that has hits. Blank keywords are refused with a toast, while the last accepted keyword
 * stays in force.
 */
package com.fentavik;

import android.view.View;
import android.widget.EditText;

import com.fentavik.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SearchTest extends AppTestBase {
    private int dot(SearchActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void keywordSearchesEveryKindAndDotsFollowTheHits() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) activity.findViewById(R.id.et_search)).setText("稻谷");
        clickOn(activity.findViewById(R.id.iv_search));
        waitUntil(() -> dot(activity, R.id.type_demand_red_point) == View.VISIBLE);
        waitUntil(() -> dot(activity, R.id.type_results_red_point) == View.VISIBLE);
        assertEquals(View.GONE, dot(activity, R.id.type_colleges_red_point));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        waitUntil(() -> texts(activity.findViewById(R.id.vp_search_viewpager)).contains("求购稻谷低温储藏技术"));
    }

    @Test
    public void emptyKeywordOnlyToastsAndKeepsTheLastOne() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        // Three spaces count as empty, so the keyword is trimmed before the check, and the empty
        // view stays.
        box.setText("   ");
        clickOn(activity.findViewById(R.id.iv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());

        box.setText("稻谷");
        clickOn(activity.findViewById(R.id.iv_search));
        // This blank search is refused, and switching to the colleges kind puts the last accepted
        // keyword back into the box.
        box.setText("");
        clickOn(activity.findViewById(R.id.iv_search));
        clickOn(activity.findViewById(R.id.ll_type_colleges));
        assertEquals("稻谷", box.getText().toString());
    }
}
