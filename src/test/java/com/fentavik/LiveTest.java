/*
 * Covers the live module. The public live list opens a vertical live in FullScreenPlayActivity,
 * and the user's own list reloads on the refresh broadcast after the channel changes. The detail
 * screen collects into the local CollectDao store. A host's start button asks for camera and then
 * audio before opening RecordActivity. The image-and-text screen uploads a picture, then posts its
 * URL with the text, and a failed upload must end the loading dialog and show a toast.
 */
package com.fentavik;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavik.activity.live.LiveDetailActivity;
import com.fentavik.activity.live.LiveListActivity;
import com.fentavik.activity.live.MyLiveListActivity;
import com.fentavik.livemodule.FullScreenPlayActivity;
import com.fentavik.livemodule.RecordActivity;
import com.fentavik.livemodule.keyi.SendImageTextActivity;
import com.google.gson.JsonObject;
import com.ky.syntask.protocol.data.DuliAppResponse;
import com.ky.syntask.utils.UserUtils;
import com.sch.rfview.MyRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.db.collect.dao.CollectDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppTestBase {
    /**
     * Counts local collect rows whose type is 10. The detail test expects one row after collecting
     * and none after uncollecting.
     */
    private int collectedRecords() {
        return new CollectDao(context).query(null, "type=?", new String[]{"10"}, null, null, null, null).size();
    }

    /**
     * Passes the live id as a string under com.fentavik.int and waits until `tv_live_opt` is
     * shown, which the tests take as the detail having loaded.
     */
    private LiveDetailActivity openDetail(String id) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("com.fentavik.int", id);
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.tv_live_opt).isShown());
        return activity;
    }

    @Test
    public void tapOnAVerticalLiveOpensFullScreenPlay() {
        LiveListActivity activity = Robolectric.setupActivity(LiveListActivity.class);
        RecyclerView list = ((MyRefreshRecyclerView) activity.findViewById(R.id.rv_com_recyclerview)).getAnimRFRecyclerView();
        waitUntil(() -> list.getChildCount() > 1);
        clickOn(list.getChildAt(0));
        // The play screen is started asynchronously, so the test peeks until an intent appears
        // before taking it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenPlayActivity.class.getName(), play.getComponent().getClassName());
        // The play URL carries live id 301 and is passed under intent.key.user.finalPlayRtmpUrl.
        // The player must show the streamer's name from the same record.
        assertEquals("rtmp://127.0.0.1/live/301", play.getStringExtra("intent.key.user.finalPlayRtmpUrl"));
        FullScreenPlayActivity player = Robolectric.buildActivity(FullScreenPlayActivity.class, play).setup().get();
        assertEquals("李四", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void myLiveListReloadsOnTheRefreshBroadcast() throws Exception {
        login("13800000001", "123456");
        MyLiveListActivity activity = Robolectric.setupActivity(MyLiveListActivity.class);
        RecyclerView list = ((MyRefreshRecyclerView) activity.findViewById(R.id.rv_com_recyclerview)).getAnimRFRecyclerView();
        waitUntil(() -> texts(list).containsAll(java.util.Arrays.asList("粮油加工技术讲座", "储粮新技术发布会")));
        // Switching the saved channel to c2 and sending action.refresh.my.live must reload the
        // list for that channel. That drops the item the first channel had and keeps the shared
        // one.
        DuliAppResponse.DuliApp channel = new DuliAppResponse.DuliApp();
        channel.channelId = "c2";
        UserUtils.saveDuliApp(channel);
        activity.sendBroadcast(new Intent("action.refresh.my.live"));
        waitUntil(() -> !texts(list).contains("储粮新技术发布会"));
        assertTrue(texts(list).contains("粮油加工技术讲座"));
    }

    @Test
    public void detailCollectsAndUncollectsLocally() throws Exception {
        login("13800000002", "654321");
        LiveDetailActivity activity = openDetail("303");
        // User 13800000002 is not the host of live 303, so the button offers watching, and the web
        // view must use the full-screen chrome client.
        assertEquals("观看直播", ((TextView) activity.findViewById(R.id.tv_live_opt)).getText().toString());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.wv_live_detail)).getWebChromeClient()
                .getClass().getName().endsWith("FullScreenChromeClient"));
        clickOn(activity.findViewById(R.id.iv_title_bar_right_btn1));
        // The wait covers both the local row and the success toast, since they can land at
        // different times.
        waitUntil(() -> collectedRecords() == 1 && "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        LiveDetailActivity again = openDetail("303");
        // The reopened screen must pick up the collected state, so the same button now removes the
        // local row.
        waitUntil(() -> again.findViewById(R.id.iv_title_bar_right_btn1).isShown());
        clickOn(again.findViewById(R.id.iv_title_bar_right_btn1));
        waitUntil(() -> collectedRecords() == 0);
    }

    @Test
    public void hostPushAsksCameraThenAudio() throws Exception {
        login("13800000001", "123456");
        LiveDetailActivity activity = openDetail("303");
        TextView opt = (TextView) activity.findViewById(R.id.tv_live_opt);
        // 13800000001 hosts live 303, so the button offers to start the live.
        assertEquals("开始直播", opt.getText().toString());
        ShadowActivity shadow = shadowOf(activity);
        clickOn(opt);
        // Each click asks only for the first missing permission, camera and then audio. Only when
        // both are granted does it start RecordActivity, with the live id as an int actionId.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clickOn(opt);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        clickOn(opt);
        Intent record = shadow.getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(303, record.getIntExtra("actionId", 0));
    }

    private SendImageTextActivity openImageText() throws Exception {
        login("13800000001", "123456");
        Intent intent = new Intent(context, SendImageTextActivity.class);
        // The live id goes in as a string under intent.key.user.actId and must reach the post body
        // unchanged.
        intent.putExtra("intent.key.user.actId", "303");
        return Robolectric.buildActivity(SendImageTextActivity.class, intent).setup().get();
    }

    /**
     * Picks one picture through the add cell; its upload starts at once. Returns the image grid.
     */
    private android.view.ViewGroup pickPicture(SendImageTextActivity activity) throws Exception {
        // A small real file in the cache directory, so the picked path exists when the upload
        // reads it.
        java.io.File picture = new java.io.File(context.getCacheDir(), "grain.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The image grid is the first child of `ll_upload_picture`, and its first cell is the add
        // cell.
        android.view.ViewGroup grid = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.ll_upload_picture)).getChildAt(0);
        clickOn(grid.getChildAt(0));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked paths go under EXTRA_RESULT_SELECTION, matching what the photo picker
        // returns.
        Intent picked = new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION",
                new java.util.ArrayList<>(java.util.Arrays.asList(picture.getAbsolutePath())));
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, picked);
        return grid;
    }

    @Test
    public void imageTextPostReachesTheServerAndAnEmptyOneIsNot() throws Exception {
        SendImageTextActivity activity = openImageText();
        // This post has no text or picture, and it must not reach the server. The later check for
        // exactly one stored post covers this.
        clickOn(activity.findViewById(R.id.tv_title_bar_right));

        android.view.ViewGroup grid = pickPicture(activity);
        // The grid grows from the add cell alone to two children once the picked picture is added.
        waitUntil(() -> grid.getChildCount() == 2);

        ((EditText) activity.findViewById(R.id.et_content)).setText("现场很热闹");
        clickOn(activity.findViewById(R.id.tv_title_bar_right));
        // The screen finishes after the post is sent, and only then is the server store checked.
        waitUntil(activity::isFinishing);
        assertEquals(1, server.stored("posts").size());
        JsonObject post = server.stored("posts").get(0).getAsJsonObject();
        assertEquals("303", post.get("actId").getAsString());
        assertEquals("现场很热闹", post.get("contentText").getAsString());
        // The stored image URL is the server's files path, with a numeric prefix and a dash before
        // the original file name.
        assertTrue(post.get("contentImage").getAsString().matches("http://127\\.0\\.0\\.1:18080/files/\\d+-grain\\.png"));
    }

    @Test
    public void failedImageUploadEndsLoadingAndSaysSo() throws Exception {
        SendImageTextActivity activity = openImageText();
        // Stopping the server before the pick makes the upload that starts with it fail.
        server.stop();
        pickPicture(activity);
        waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the loading dialog shown for the upload must already be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
