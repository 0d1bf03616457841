/*
 * Tests the topic week screens: the home banner opening the topic page, the topic page showing
 * only sections that have data, the short video list's end footer, and the video detail player
 * with its full-screen back handling. Video urls point at the local test server.
 */
package com.fentavik;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.fentavik.activity.MainActivity;
import com.fentavik.activity.acttopic.ActTopicWeekActivity;
import com.fentavik.activity.acttopic.ActTopicWeekVideoDetailActivity;
import com.fentavik.activity.acttopic.ActTopicWeekVideoListActivity;
import com.fentavik.fragment.HomeFragment;
import com.fentavik.protocol.data.mode.ActTopicWeekHomeInfo;
import com.fentavik.protocol.data.mode.ActTopicWeekLiveInfo;
import com.ky.syntask.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicTest extends AppTestBase {
    @Test
    public void bannerActionOpensTheTopicPage() {
        // A channel is saved before launch; waiting for the home list text means the home data has
        // loaded before the banner is tapped.
        PrefUtil.saveChannelInfo("{\"channelName\":\"武汉站\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> texts(main.findViewById(R.id.rv_home_list)).contains("中国粮食交易大会"));
        // The handler gets nulls and position 1, so it has to pick the banner entry from the
        // position alone.
        home.onBannerItemClick(null, null, null, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // resolveActivity maps the intent through the manifest, so the check holds for an implicit
        // intent as well as for an explicit one.
        ResolveInfo target = main.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ActTopicWeekActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void topicPageShowsSectionsWithDataAndHidesTheRest() {
        ActTopicWeekActivity activity = Robolectric.setupActivity(ActTopicWeekActivity.class);
        waitUntil(() -> activity.findViewById(R.id.ll_expert).getVisibility() == View.VISIBLE);
        assertTrue(texts(activity.findViewById(R.id.ll_demand_list)).contains("求购稻谷低温储藏技术"));

        // Bound by hand with a live item, an empty expert list and no demand data. The live
        // section shows, while the expert, demand and expert-live sections hide, so empty and
        // absent data both hide their sections.
        ActTopicWeekHomeInfo info = new ActTopicWeekHomeInfo();
        info.live = new ActTopicWeekLiveInfo();
        info.live.id = 301;
        info.expertList = new ArrayList<>();
        activity.bindHomeInfo(info);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_live).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_expert).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_demand).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_expert_live).getVisibility());
    }

    @Test
    public void shortVideoPageShowsTheEndFooter() {
        ActTopicWeekVideoListActivity activity = Robolectric.setupActivity(ActTopicWeekVideoListActivity.class);
        com.sch.rfview.MyRefreshRecyclerView list = (com.sch.rfview.MyRefreshRecyclerView) activity.findViewById(R.id.rv_com_recyclerview);
        waitUntil(() -> texts(list).contains("科普视频1：粮食从田间到餐桌"));
        // Position 3 brings the footer into view; this list ends with 已经到底了, not the 没有更多了 footer
        // of the demand list.
        list.getAnimRFRecyclerView().scrollToPosition(3);
        waitUntil(() -> texts(list).contains("已经到底了"));
        assertFalse(texts(list).contains("没有更多了"));
    }

    @Test
    public void videoDetailPlaysItsUrlAndBackLeavesFullScreenFirst() {
        Intent intent = new Intent(context, ActTopicWeekVideoDetailActivity.class);
        intent.putExtra("id", 502);
        ActTopicWeekVideoDetailActivity activity = Robolectric.buildActivity(ActTopicWeekVideoDetailActivity.class, intent)
                .setup().get();
        JzvdStd player = (JzvdStd) activity.findViewById(R.id.jz_video);
        waitUntil(player::isPlaying);
        assertEquals("http://127.0.0.1:18080/files/video2.mp4", player.getUrl());
        assertTrue(texts(activity).contains("科普视频2：如何科学储粮"));

        // The first back only leaves full screen and keeps the activity open; the second finishes
        // it.
        player.setFullscreen(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(player.isFullscreen());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
