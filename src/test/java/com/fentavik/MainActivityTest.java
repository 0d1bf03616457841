/*
 * Robolectric tests drive MainActivity as a user or the system would, through tab clicks,
 * broadcasts, back presses, a notification intent and an activity result. They then check the main
 * pager's page, the title bar, text colours, toasts and the next started intent. Each test builds
 * a fresh activity with launch. Tests that need a signed-in user call login first, so the activity
 * already sees that state when it is created.
 */
package com.fentavik;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentavik.activity.MainActivity;
import com.fentavik.activity.login.LoginActivity;
import com.netease.nim.uikit.business.session.SessionActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    /**
     * setup() runs create, start, postCreate, resume and visible, so views are laid out and resume
     * work has begun before the activity is returned; a null intent is allowed.
     */
    private MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The assertions here read 1 as the resources tab, 2 as messages and 3 as the information
     * centre.
     */
    private int page(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.vp_main_viewpager)).getCurrentItem();
    }

    @Test
    public void tabsSwitchPageTitleAndColours() {
        MainActivity activity = launch(null);
        clickOn(activity.findViewById(R.id.rb_res));
        assertEquals(1, page(activity));
        assertEquals("资源", ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.top).isShown());
        // Only the selected tab button should take the theme colour, so rb_main is also checked
        // and must differ from it.
        int theme = activity.getResources().getColor(R.color.theme_color);
        assertEquals(theme, ((RadioButton) activity.findViewById(R.id.rb_res)).getCurrentTextColor());
        assertFalse(theme == ((RadioButton) activity.findViewById(R.id.rb_main)).getCurrentTextColor());

        // Signed out, the message tab starts LoginActivity and leaves the pager on page 1;
        // getNextStartedActivity consumes the intent it returns.
        clickOn(activity.findViewById(R.id.fl_message));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, page(activity));
    }

    @Test
    public void channelChangeKeepsTheTitleAreaOfTheShownPage() {
        MainActivity activity = launch(null);
        clickOn(activity.findViewById(R.id.rb_res));
        // A channel change keeps the title area as the shown page needs it: shown over resources,
        // hidden again over the main page.
        activity.onChannelChanged("");
        assertTrue(activity.findViewById(R.id.top).isShown());
        clickOn(activity.findViewById(R.id.rb_main));
        activity.onChannelChanged("");
        assertFalse(activity.findViewById(R.id.top).isShown());
    }

    @Test
    public void messageTabOpensForALoggedInUser() throws Exception {
        login("13800000001", "123456");
        MainActivity activity = launch(null);
        clickOn(activity.findViewById(R.id.fl_message));
        assertEquals(2, page(activity));
        assertEquals(activity.getResources().getColor(R.color.theme_color),
                ((TextView) activity.findViewById(R.id.tv_message)).getCurrentTextColor());
    }

    @Test
    public void broadcastsReachTheirPages() {
        MainActivity activity = launch(null);
        Intent toInformation = new Intent("action.key.to.information");
        // Extra 2 selects the third tab of the information centre, whose list should then carry
        // that event's title.
        toInformation.putExtra("com.fentavik.int", 2);
        activity.sendBroadcast(toInformation);
        waitUntil(() -> page(activity) == 3);
        ViewPager information = (ViewPager) activity.findViewById(R.id.vp_information_centre);
        assertEquals(2, information.getCurrentItem());
        waitUntil(() -> texts(information).contains("技术转移服务月活动"));

        Intent tab = new Intent("action.key.tab.change");
        // Type expert lands on the resources page with its inner pager at 2, the experts list that
        // ResFragmentTest reaches through tv_expert.
        tab.putExtra("type", "expert");
        activity.sendBroadcast(tab);
        waitUntil(() -> page(activity) == 1);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_res_no_scrollview)).getCurrentItem());
    }

    @Test
    public void resumeRefreshesTheUserAndContactResultsSendFiles() throws Exception {
        login("13800000001", "123456");
        com.ky.syntask.protocol.data.LoginResponse.LoginInfo stale = com.ky.syntask.utils.UserUtils.getLoginInfo();
        // The stored name is made stale before launch; waiting for 张三 shows that launching fetches
        // the user again and saves it over the old record.
        stale.userName = "旧名字";
        com.ky.syntask.utils.UserUtils.saveLoginInfo(stale);
        MainActivity activity = launch(null);
        waitUntil(() -> "张三".equals(com.ky.syntask.utils.UserUtils.getUserName()));

        Intent picked = new Intent().putStringArrayListExtra("RESULT_DATA", new java.util.ArrayList<>(java.util.Arrays.asList("e2")));
        // onActivityResult is protected and this test sits in another package, hence the
        // reflection. Request code 1 with a RESULT_DATA list holding e2 should send files to e2,
        // whose conversation then shows a [文件] preview.
        java.lang.reflect.Method result = MainActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, 1, android.app.Activity.RESULT_OK, picked);
        clickOn(activity.findViewById(R.id.fl_message));
        waitUntil(() -> texts(activity.findViewById(R.id.lv_message)).contains("e2\n[文件]"));
    }

    @Test
    public void backTwiceCloses() {
        MainActivity activity = launch(null);
        // The first back only toasts; a second press straight after it finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationOpensTheMessagePageAndSession() {
        Intent intent = new Intent();
        // A P2P message from e1 as notification payload opens the message page and starts
        // SessionActivity for that session.
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new IMMessage("e1", SessionTypeEnum.P2P, "你好"));
        MainActivity activity = launch(intent);
        assertEquals(2, page(activity));
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("e1", session.getStringExtra("sessionId"));
    }
}
