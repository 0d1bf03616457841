/*
 * Drives the collect screens against the test server. The `collect` helper posts collect requests
 * on a task thread and waits for a success code. The tests then check several things in
 * MyCollectActivity: the per-type counts and the guess list, how a chosen type is handed to
 * CollectListActivity, and how the guess list changes on each change click. They also check the
 * failure text once the server stops, and the empty state when every kind the guess list draws
 * from is cleared.
 */
package com.fentavik;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.fentavik.activity.collect.CollectListActivity;
import com.fentavik.activity.collect.MyCollectActivity;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.utils.TaskUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends AppTestBase {
    /**
     * Posts one collect for the logged-in user. The listener runs on another thread, so the code
     * sits in a one-element array that the lambda can write to. The wait needs exactly 1, so a
     * failed collect never satisfies it and never passes unnoticed.
     */
    private void collect(String channel, String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("id", id);
        RequestTask task = new RequestTask();
        task.setUrl(ServerUrls.getInstance().collectUrl);
        task.setParams(params);
        final int[] code = {0};
        TaskUtil.createTaskThread(task, (int c, KyException e, Bundle b) -> code[0] = c).start();
        waitUntil(() -> code[0] == 1);
    }

    @Test
    public void collectedItemsAreCountedAndListed() throws Exception {
        login("13800000001", "123456");
        collect("tec", "3");
        collect("tec", "5");
        collect("expert", "e1");

        // Three collects were made, two under tec and one under expert, so the type grid must show
        // the counts 2 and 1 next to their labels.
        MyCollectActivity activity = Robolectric.setupActivity(MyCollectActivity.class);
        GridView types = (GridView) activity.findViewById(R.id.gv_collect_type);
        waitUntil(() -> texts(types).containsAll(java.util.Arrays.asList("成果", "2", "专家", "1")));
        assertTrue(texts(activity.findViewById(R.id.ll_collect_guess_list)).contains("小麦低温储藏保鲜技术"));

        // The first grid cell must be the tec type. Its click only records the intent here, so the
        // list screen is built by hand from that intent.
        clickOn(types.getChildAt(0).findViewById(R.id.ll_collect_type));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("tec", open.getStringExtra("type"));
        CollectListActivity list = Robolectric.buildActivity(CollectListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_collect);
        // The list loads asynchronously, so the wait covers both tec records (ids 3 and 5) before
        // their titles are checked.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertTrue(texts(rows).containsAll(java.util.Arrays.asList("玉米霉变快速检测方法", "大豆蛋白提取新工艺")));
    }

    @Test
    public void changeRotatesTheGuessList() throws Exception {
        login("13800000002", "654321");
        MyCollectActivity activity = Robolectric.setupActivity(MyCollectActivity.class);
        android.view.View guess = activity.findViewById(R.id.ll_collect_guess_list);
        waitUntil(() -> texts(guess).contains("小麦低温储藏保鲜技术"));
        // Each change click must replace the visible guess list with another record kind. Each
        // step waits for a title that only the next kind contains.
        clickOn(activity.findViewById(R.id.tv_collect_head_change));
        waitUntil(() -> texts(guess).contains("赵教授"));
        clickOn(activity.findViewById(R.id.tv_collect_head_change));
        waitUntil(() -> texts(guess).contains("武汉轻工大学"));

        // With the server stopped, the next change request fails, and the failure text is expected
        // inside the guess list itself.
        server.stop();
        clickOn(activity.findViewById(R.id.tv_collect_head_change));
        waitUntil(() -> texts(guess).contains("网络连接失败，请检查网络"));
    }

    @Test
    public void guessListWithNothingOfAnyTypeShowsTheEmptyState() throws Exception {
        // Emptying every kind the guess list can draw from means no change can find records, so
        // the list must settle on the empty-state text.
        for (String kind : new String[]{"achievements", "experts", "colleges", "demands"}) {
            serverRecords(kind).asList().clear();
        }
        login("13800000002", "654321");
        MyCollectActivity activity = Robolectric.setupActivity(MyCollectActivity.class);
        waitUntil(() -> texts(activity.findViewById(R.id.ll_collect_guess_list)).contains("暂无数据"));
    }
}
