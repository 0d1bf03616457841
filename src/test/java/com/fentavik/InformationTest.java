/*
 * Covers the information and service screens. The message centre must open on the page given by an
 * int extra and hand off to search, and the notice list must show its notices. The customer
 * service page's file chooser asks for storage and then camera permission before starting the
 * photo picker. The share hall shows a logged-in user's exhibitions and applications. Permission
 * prompts are answered through `answerPermission`, which feeds the result back to the screen.
 */
package com.fentavik;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.fentavik.activity.MessageCenterActivity;
import com.fentavik.activity.NoticeActivity;
import com.fentavik.activity.SearchActivity;
import com.fentavik.activity.ServerActivity;
import com.fentavik.activity.ShareHallActivity;
import com.imnjh.imagepicker.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationTest extends AppTestBase {
    @Test
    public void messageCentreOpensOnTheGivenPageAndSearches() {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        // Page index 3 under com.fentavik.int must become the pager's current item before any data
        // loads.
        intent.putExtra("com.fentavik.int", 3);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_information_centre);
        assertEquals(3, pages.getCurrentItem());
        waitUntil(() -> texts(pages).contains("新型储粮技术进展"));
        clickOn(activity.findViewById(R.id.iv_title_bar_right_btn1));
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesListAndOpen() {
        NoticeActivity activity = Robolectric.setupActivity(NoticeActivity.class);
        waitUntil(() -> texts(activity).contains("平台系统升级公告"));
        assertTrue(texts(activity).contains("关于举办粮食科技周的通知"));
    }

    /**
     * Answers the screen's last permission request as the user does.
     */
    private static void answerPermission(Activity activity, String permission, boolean grant) {
        // Only the first requested permission is checked and answered, so each request is expected
        // to ask for a single permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // Granting also updates the shadow application, so the screen's later permission checks
        // see the grant.
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        // The result array holds one entry, matching the single permission checked above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void servicePageFileChooserAsksPermissionsThenGetsThePickedImage() throws Exception {
        ServerActivity activity = Robolectric.setupActivity(ServerActivity.class);
        String page = shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl();
        // The service URL is the configured string followed by a custom_channel parameter.
        assertTrue(page.startsWith(context.getString(R.string.customer_service_url) + "&custom_channel="));
        // One slot per chooser round: [2] is the denied storage round, [0] the picked image and
        // [1] the cancelled picker. Rounds 2 and 1 wrap `value[0]` in a new array, so a null
        // result still fills the slot, and an unanswered callback fails on the null slot instead.
        final Uri[][] answers = new Uri[3][];
        activity.onShowFileChooser(null, value -> answers[2] = new Uri[]{value == null ? null : value[0]}, null);
        // Denying storage must still answer the callback, with no image.
        answerPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        assertNull(answers[2][0]);

        activity.onShowFileChooser(null, value -> answers[0] = value, null);
        answerPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // With storage granted, the camera is asked for next. The picker starts only after both
        // permissions are granted.
        answerPermission(activity, Manifest.permission.CAMERA, true);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<String>();
        picked.add("/sdcard/Pictures/grain.png");
        // The picker returns paths under EXTRA_RESULT_SELECTION, and the screen must hand the
        // matching file Uri to the callback.
        Intent result = new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", picked);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/Pictures/grain.png")), answers[0][0]);

        // Both permissions are already granted, so this round goes straight to the picker.
        // Cancelling it must still answer with no image.
        activity.onShowFileChooser(null, value -> answers[1] = new Uri[]{value == null ? null : value[0]}, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(answers[1][0]);
    }

    @Test
    public void shareHallListsTheUsersExhibitions() throws Exception {
        login("13800000001", "123456");
        ShareHallActivity activity = Robolectric.setupActivity(ShareHallActivity.class);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager);
        waitUntil(() -> texts(pages).contains("中国粮食交易大会"));
        // Tapping the join action switches to page 1, which lists the user's applications with
        // their review state.
        clickOn(activity.findViewById(R.id.tv_join_action));
        assertEquals(1, pages.getCurrentItem());
        waitUntil(() -> texts(pages).contains("待审核：资料待补充"));
    }
}
