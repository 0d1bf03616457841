/*
 * Runs MainActivity's home page against the test server. A channel saved in preferences restores
 * its station and home data. A location from the fentavik.location system property either matches
 * a station or brings up the city grid, and picking a city saves it as the channel and reloads the
 * home list. The change button walks the guess list through one category after another. Clearing
 * every category must let that rotation stop without leaving a dialog open.
 */
package com.fentavik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fentavik.activity.MainActivity;
import com.ky.syntask.utils.PrefUtil;
import com.ky.syntask.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {
    /**
     * Saved channel JSON for station c2, whose channelName the restore test expects to see in the
     * title and in UserUtils.
     */
    private static final String CHANNEL = "{\"channelName\":\"郑州站\",\"channelId\":\"c2\",\"channelUserId\":\"cu2\"}";

    /**
     * System properties outlive the test instance, so a location set by one test would otherwise
     * reach the later ones.
     */
    @After
    public void clearLocation() {
        System.clearProperty("fentavik.location");
    }

    /**
     * The home list, whose visibility flips against the city grid.
     */
    private View home(MainActivity activity) {
        return activity.findViewById(R.id.rv_home_list);
    }

    @Test
    public void savedChannelRestoresAndLoadsHome() {
        PrefUtil.saveChannelInfo(CHANNEL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> texts(home(activity)).contains("中国粮食交易大会"));
        assertTrue(texts(home(activity)).contains("粮食科技周开幕直播"));
        assertEquals("郑州站", ((TextView) activity.findViewById(R.id.tv_home_channel_name)).getText().toString());
        // The restored channel must also be written into the UserUtils app record, not just shown.
        assertEquals("郑州站", UserUtils.getDuliApp().channelName);
    }

    @Test
    public void unmatchedLocationShowsCityGridAndPickBecomesChannel() {
        // A province, city and district location with no matching station, so a city grid with
        // three choices replaces the home list.
        System.setProperty("fentavik.location", "广东省,广州市,天河区");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_city);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, home(activity).getVisibility());

        // Picking position 2 must hide the grid again, save that station's channel to preferences
        // and then load the home list.
        grid.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, home(activity).getVisibility());
        assertTrue(PrefUtil.getChannelInfo().contains("长沙站"));
        waitUntil(() -> texts(home(activity)).contains("中国粮食交易大会"));
    }

    @Test
    public void locationMatchingAChannelLoadsIt() {
        // No location override is set here, so the default location must match the 武汉站 station,
        // show it and save it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "武汉站".equals(((TextView) activity.findViewById(R.id.tv_home_channel_name)).getText().toString()));
        assertTrue(PrefUtil.getChannelInfo().contains("武汉站"));
    }

    @Test
    public void pickedStationShowsItsOwnLivesAndExhibitions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After picking grid position 1, the default station's live and exhibition items must be
        // replaced by the new station's items, which shows the list is filtered by channel and not
        // appended to.
        waitUntil(() -> texts(home(activity)).containsAll(java.util.Arrays.asList("储粮新技术发布会", "粮油科技成果展")));
        clickOn(activity.findViewById(R.id.tv_home_channel_name));
        GridView grid = (GridView) activity.findViewById(R.id.gv_city);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 1, 1);
        waitUntil(() -> texts(home(activity)).containsAll(java.util.Arrays.asList("粮油加工技术讲座", "河南粮食科技对接会")));
        assertFalse(texts(home(activity)).contains("储粮新技术发布会"));
        assertFalse(texts(home(activity)).contains("粮油科技成果展"));
    }

    @Test
    public void changeShowsTheNextCategory() {
        PrefUtil.saveChannelInfo(CHANNEL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View guess = activity.findViewById(R.id.ll_home_guess_list);
        waitUntil(() -> texts(guess).contains("小麦低温储藏保鲜技术"));
        // Six titles are reached in turn, one per category. The last is a notice, which is the
        // category the final row click checks.
        clickOn(activity.findViewById(R.id.tv_home_change));
        waitUntil(() -> texts(guess).contains("求购稻谷低温储藏技术"));
        clickOn(activity.findViewById(R.id.tv_home_change));
        waitUntil(() -> texts(guess).contains("赵教授"));
        for (String next : new String[]{"武汉轻工大学", "中国粮食交易大会", "关于举办粮食科技周的通知"}) {
            clickOn(activity.findViewById(R.id.tv_home_change));
            waitUntil(() -> texts(guess).contains(next));
        }

        // With the server stopped, a failed change shows only a toast and keeps the notice list.
        // Its first row therefore still opens with type notice.
        server.stop();
        clickOn(activity.findViewById(R.id.tv_home_change));
        waitUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        clickOn(((ViewGroup) guess).getChildAt(0).findViewById(R.id.ll_item));
        assertEquals("notice", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void categoriesThatAreAllEmptyEndTheRotation() throws Exception {
        // Every category the rotation can use is emptied, so each change attempt finds nothing.
        for (String kind : new String[]{"achievements", "demands", "experts", "colleges", "fairs", "infos"}) {
            serverRecords(kind).asList().clear();
        }
        PrefUtil.saveChannelInfo(CHANNEL);
        Robolectric.buildActivity(MainActivity.class).setup();
        // `shown[0]` holds the last dialog count seen and `shown[1]` the time it last changed. The
        // wait ends once the count has held for more than a second, meaning no new dialogs keep
        // appearing.
        long[] shown = {-1, 0};
        waitUntil(() -> {
            if (ShadowDialog.getShownDialogs().size() != shown[0]) {
                shown[0] = ShadowDialog.getShownDialogs().size();
                shown[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - shown[1] > 1000;
        });
        // The last dialog shown must already be dismissed once the empty rotation stops.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
