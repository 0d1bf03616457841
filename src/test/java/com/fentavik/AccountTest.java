/*
 * Drives the login, password, mobile-binding and third-party binding screens with Robolectric
 * against the test server. The tests type into fields, tap, and wait for replies on the main
 * looper. Each test starts logged out on a fresh server; some log in through AppTestBase.login
 * first, others through the login screen. The checks read toasts, finishing state, broadcasts,
 * dialogs and what UserUtils holds afterwards.
 */
package com.fentavik;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.login.BindMobileActivity;
import com.fentavik.activity.login.ChangePasswordActivity;
import com.fentavik.activity.login.LoginActivity;
import com.fentavik.dialog.ConfirmDialog;
import com.ky.syntask.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private String codeSentTo(String mobile) {
        try {
            Field codes = server.getClass().getDeclaredField("codes");
            codes.setAccessible(true);
            return ((Map<String, String>) codes.get(server)).get(mobile);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void loginWithRightAndWrongPassword() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.et_phone, "13800000001");
        type(activity, R.id.et_password, "wrong1");
        clickOn(activity.findViewById(R.id.tv_login));
        // The failed login's toast comes only after the server replies, so the test waits for it
        // instead of reading it at once.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isLogin());

        type(activity, R.id.et_password, "123456");
        clickOn(activity.findViewById(R.id.tv_login));
        // On success the screen finishes with RESULT_OK, UserUtils holds the user the server
        // returned for this number, and action.login.success has been broadcast.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("张三", UserUtils.getUserName());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action.login.success".equals(i.getAction())));
    }

    @Test
    public void changePasswordValidatesThenChanges() throws Exception {
        login("13800000002", "654321");
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        type(activity, R.id.et_change_password_old_password, "654321");
        type(activity, R.id.et_change_password_new_password, "12345");
        type(activity, R.id.et_change_password_confirm_password, "12345");
        clickOn(activity.findViewById(R.id.tv_confirm));
        // Read right after the tap with no wait, because the five-character password is refused on
        // the screen itself.
        assertEquals("请输入6到16位新密码并确认", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_change_password_new_password, "654321");
        type(activity, R.id.et_change_password_confirm_password, "654321");
        clickOn(activity.findViewById(R.id.tv_confirm));
        // Likewise refused on the screen, since the new password equals the old one.
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_change_password_new_password, "abc12345");
        type(activity, R.id.et_change_password_confirm_password, "abc12345");
        clickOn(activity.findViewById(R.id.tv_confirm));
        waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password checks that the server stored the change, because login
        // asserts code 1.
        login("13800000002", "abc12345");
    }

    @Test
    public void bindMobileNeedsTheRightCode() throws Exception {
        login("13800000002", "654321");
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("type", 3);
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        type(activity, R.id.et_phone, "13900000099");
        clickOn(activity.findViewById(R.id.tv_get_check_code));
        TextView button = (TextView) activity.findViewById(R.id.tv_get_check_code);
        // The countdown text is taken as the sign that the code was sent, so the server's map now
        // holds it.
        waitUntil(() -> button.getText().toString().equals("60秒后重新获取"));
        String code = codeSentTo("13900000099");

        // Picks a code sure to differ from the real one: 111111 when the real one is 000000,
        // otherwise 000000.
        type(activity, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
        clickOn(activity.findViewById(R.id.tv_title_bar_right));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_check_code, code);
        clickOn(activity.findViewById(R.id.tv_title_bar_right));
        waitUntil(activity::isFinishing);
        assertEquals("13900000099", UserUtils.getPhoneNumber());
    }

    @Test
    public void mobileChangeRightAfterLoginKeepsTheSession() {
        // Logs in through the screen rather than with login(), then changes the mobile at once on
        // the type 4 screen, then collects an expert. The server storing one collect shows that
        // requests after the change still run as the logged-in user.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        clickOn(login.findViewById(R.id.tv_login));
        waitUntil(login::isFinishing);

        BindMobileActivity change = Robolectric.buildActivity(BindMobileActivity.class,
                new Intent(context, BindMobileActivity.class).putExtra("type", 4)).setup().get();
        type(change, R.id.et_phone, "13900000077");
        type(change, R.id.et_bind_mobile_password, "123456");
        clickOn(change.findViewById(R.id.tv_get_check_code));
        waitUntil(() -> codeSentTo("13900000077") != null);
        type(change, R.id.et_check_code, codeSentTo("13900000077"));
        clickOn(change.findViewById(R.id.tv_title_bar_right));
        waitUntil(change::isFinishing);

        assertEquals("13900000077", UserUtils.getPhoneNumber());
        ExpertDetailActivity expert = Robolectric.buildActivity(ExpertDetailActivity.class,
                new Intent().putExtra("id", "e2").putExtra("type", 1)).setup().get();
        waitUntil(() -> expert.findViewById(R.id.iv_title_bar_right_btn1).isShown());
        clickOn(expert.findViewById(R.id.iv_title_bar_right_btn1));
        waitUntil(() -> server.stored("collects").size() == 1);
    }

    @Test
    public void thirdPartyBindOfATakenPhoneAsksThenRebinds() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        clickOn(login.findViewById(R.id.tv_qq));
        // Tapping QQ does not log in directly: it starts the bind screen, whose intent names the
        // third-party type.
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals("qq", bind.getStringExtra("thirdType"));
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        // Uses the number the first test logs in with, so it already belongs to an account. After
        // the dialog is confirmed, the app ends up logged in as that account, u1.
        type(activity, R.id.et_phone, "13800000001");
        clickOn(activity.findViewById(R.id.tv_get_check_code));
        // Waits for both the stored code and the tapped button becoming unclickable, which the
        // test takes as the countdown having started.
        waitUntil(() -> codeSentTo("13800000001") != null && !activity.findViewById(R.id.tv_get_check_code).isClickable());
        type(activity, R.id.et_check_code, codeSentTo("13800000001"));
        clickOn(activity.findViewById(R.id.tv_title_bar_right));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        clickOn(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        waitUntil(activity::isFinishing);
        assertEquals("u1", UserUtils.getUserId());
    }
}
