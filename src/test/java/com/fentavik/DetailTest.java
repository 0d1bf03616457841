/*
 * Opens each detail screen with the extras it reads and waits for its title bar to show the
 * record's title, checking the loaded web page where one is used. Further tests collect and then
 * uncollect an expert through the right title-bar button, checking what the test server stores.
 * The last test checks that collecting while logged out starts LoginActivity instead.
 */
package com.fentavik;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.CompanyDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.InformationDetailActivity;
import com.fentavik.activity.PatentDetailActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.activity.login.LoginActivity;
import com.fentavik.protocol.data.mode.CompanyDetailInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTestBase {
    /**
     * Builds the screen through its full lifecycle with the given intent and blocks until
     * `tv_title` shows the expected text. A screen that never loads its record therefore fails in
     * the wait rather than in a later assertion.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent, String title) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TextView head = (TextView) activity.findViewById(R.id.tv_title);
        waitUntil(() -> title.equals(head.getText().toString()));
        return activity;
    }

    /**
     * Turns alternating key and value arguments into extras, choosing the putExtra overload by the
     * value's runtime type so that Integer values stay ints. Any other value must be Serializable,
     * or the cast throws. An odd argument count throws ArrayIndexOutOfBoundsException on the last
     * key. Example: extras("id", "1", "type", 0) gives a String id and an int type of 0.
     */
    private static Intent extras(Object... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                intent.putExtra((String) pairs[i], (Integer) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof String) {
                intent.putExtra((String) pairs[i], (String) pairs[i + 1]);
            } else {
                intent.putExtra((String) pairs[i], (java.io.Serializable) pairs[i + 1]);
            }
        }
        return intent;
    }

    /**
     * Returns the last URL the web view `wv` was told to load, as recorded by its shadow.
     */
    private static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void eachDetailLoadsItsRecord() {
        // Type 0 opens an achievement and type 1 a demand in the same screen. The URL check
        // confirms that the id reaches the page request.
        Activity achievement = open(ResultsAndDemandsDetailActivity.class, extras("id", "1", "type", 0), "小麦低温储藏保鲜技术");
        assertTrue(page(achievement).endsWith("page/achievements?id=1"));
        open(ResultsAndDemandsDetailActivity.class, extras("id", "101", "type", 1), "求购稻谷低温储藏技术");
        open(ExpertDetailActivity.class, extras("id", "e1", "type", 1), "赵教授（粮食储藏）");
        // Keys differ per screen: the college screen also gets an int under ID, the patent screen
        // takes an int under com.fentavik.int, and the information screen takes an int id with a
        // string type.
        open(CollegeDetailActivity.class, extras("id", "cu-2", "ID", 2), "河南工业大学");
        open(PatentDetailActivity.class, extras("com.fentavik.int", 202), "一种稻谷脱壳机");
        open(InformationDetailActivity.class, extras("id", 403, "type", "policy"), "粮食安全保障法解读");
        Activity fair = open(FairDetailActivity.class, extras("com.fentavik.fairId", "2"), "粮油科技成果展");
        assertTrue(page(fair).endsWith("page/fairs?id=2"));

        // The company screen gets a whole CompanyDetailInfo as a Serializable extra instead of an
        // id. It must show the `shareTitle` and load the `url` unchanged.
        CompanyDetailInfo company = new CompanyDetailInfo();
        company.shareTitle = "楚天粮油有限公司";
        company.url = "http://127.0.0.1:18080/page/companies?id=co1";
        Activity companyPage = open(CompanyDetailActivity.class, extras("com.fentavik.object", company), "楚天粮油有限公司");
        assertEquals(company.url, page(companyPage));
    }

    @Test
    public void collectThenUncollectChangesWhatTheServerStores() throws Exception {
        login("13800000001", "123456");
        Activity expert = open(ExpertDetailActivity.class, extras("id", "e2", "type", 1), "钱研究员（食品科学）");
        // The first click on the right title-bar button collects, and the stored record's channel
        // must be expert.
        clickOn(expert.findViewById(R.id.iv_title_bar_right_btn1));
        waitUntil(() -> server.stored("collects").size() == 1);
        assertEquals("expert", server.stored("collects").get(0).getAsJsonObject().get("channel").getAsString());

        // A fresh screen for the same expert must start in the collected state, so the same button
        // now removes the stored record.
        Activity again = open(ExpertDetailActivity.class, extras("id", "e2", "type", 1), "钱研究员（食品科学）");
        clickOn(again.findViewById(R.id.iv_title_bar_right_btn1));
        waitUntil(() -> server.stored("collects").size() == 0);
    }

    @Test
    public void collectWithoutLoginOpensLogin() {
        // No login happens in this test, so the click must start LoginActivity at once and store
        // nothing.
        Activity demand = open(ResultsAndDemandsDetailActivity.class, extras("id", "102", "type", 1), "寻求面粉厂节能改造方案");
        clickOn(demand.findViewById(R.id.iv_title_bar_right_btn1));
        assertEquals(LoginActivity.class.getName(), shadowOf(demand).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.stored("collects").size());
    }
}
