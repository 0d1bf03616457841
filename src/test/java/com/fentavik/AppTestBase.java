/*
 * Base for the Robolectric tests. Before each test it starts the test server at the address in
 * server_base_url, so ServerUrls sends requests there; it also logs out and clears the tap guard.
 * After each test it stops the server. The helpers drive the main looper while worker threads
 * answer, log in the way the app does, reach into the server and ClickUtil through reflection, and
 * gather texts from a view tree.
 */
package com.fentavik;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavik.utils.ClickUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.protocol.data.LoginResponse;
import com.ky.syntask.utils.EncryptUtil;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server on the configured address, logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StandInServer.startFor(context.getString(R.string.server_base_url));
        // Clears both the cached login object and the saved JSON, since the cache is a static
        // field that can carry over from an earlier test.
        UserUtils.saveLoginInfo(null);
        resetClickGuard();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (requests finish on other threads).
     */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each pass idles the main looper, which runs the listener callbacks that worker
            // threads posted, then sleeps 10 ms so those threads can progress. After ten seconds
            // the test fails.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Logs in through the server as the app does, and keeps the login.
     */
    protected void login(String mobile, String password) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // Sends the SHA-256 hex digest of the password, as the app does.
        params.put("password", EncryptUtil.getInstance().encrypt(password));
        final RequestTask task = new RequestTask();
        task.setUrl(com.ky.syntask.config.ServerUrls.getInstance().loginUrl);
        task.setParams(params);
        task.setResponseClass(LoginResponse.class);
        // 0 marks no reply yet, since a delivered code is 1, the server's code or -99. A server
        // code of 0 would look like no reply and end in the timeout.
        final int[] code = {0};
        TaskUtil.createTaskThread(task, (int c, KyException e, android.os.Bundle b) -> code[0] = c).start();
        waitUntil(() -> code[0] != 0);
        assertEquals(1, code[0]);
        // Saving the returned data is what makes isLogin true and adds the token to later
        // requests.
        UserUtils.saveLoginInfo(((LoginResponse) task.getResponse()).data);
    }

    /**
     * The server's records of one kind, for a test to change before the app asks for them.
     */
    protected JsonArray serverRecords(String kind) throws ReflectiveOperationException {
        Field seed = StandInServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        return ((JsonObject) seed.get(server)).getAsJsonArray(kind);
    }

    protected void clickOn(View view) {
        resetClickGuard();
        view.performClick();
        // Idling runs what the tap posted to the main looper, so effects that need no request are
        // visible when this returns. Replies still need waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of all visible TextViews under the view, on screen or not.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    /**
     * Read by collect. Only screenTexts sets it, and it resets it in finally, so a later texts
     * call is not filtered.
     */
    private static boolean onScreenOnly;

    /**
     * The texts a person sees on the activity's screen now.
     */
    protected static List<String> screenTexts(Activity activity) {
        onScreenOnly = true;
        try {
            return texts(activity);
        } finally {
            onScreenOnly = false;
        }
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE prunes its whole subtree. In on-screen mode,
        // getGlobalVisibleRect returning false, meaning no part of the view is on screen, also
        // prunes it.
        if (view.getVisibility() != View.VISIBLE || (onScreenOnly && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return;
        }
        // Empty texts are skipped. TextView subclasses such as Button and EditText count as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Lets the next tap through the fast-tap guard, whose clock does not run between taps here.
     */
    protected static void resetClickGuard() {
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Half of Long.MIN_VALUE keeps the current time minus it from overflowing. That
            // difference is about 4.6e18 plus now, which is below Long.MAX_VALUE, whereas now
            // minus Long.MIN_VALUE would wrap to a negative number. The target is null because the
            // field is static.
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
