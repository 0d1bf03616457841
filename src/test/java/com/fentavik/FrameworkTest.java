/*
 * Checks shared UI pieces hosted in ChangePasswordActivity. ConfirmDialog and InputTextDialog
 * report to a recorder callback, and the test compares its log in order. SingleGridPopup must pass
 * a grid pick to its item listener. The title-bar back button must finish the screen with a close
 * exit animation, which is read from the base activity by reflection.
 */
package com.fentavik;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fentavik.activity.login.ChangePasswordActivity;
import com.fentavik.callback.InputCallback;
import com.fentavik.dialog.ConfirmDialog;
import com.fentavik.dialog.InputTextDialog;
import com.fentavik.dialog.SingleGridPopup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class FrameworkTest extends AppTestBase {
    /**
     * Log of callbacks in arrival order, compared once at the end of
     * `dialogsAnswerTheirCallbacks`.
     */
    private final List<String> calls = new ArrayList<String>();

    private InputCallback recorder() {
        return new InputCallback() {
            @Override
            public void onConfirm(Bundle param) {
                // Reads the confirmed text under com.fentavik.string, with an empty default so
                // that a confirm without text logs "confirm:".
                calls.add("confirm:" + param.getString("com.fentavik.string", ""));
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
    }

    @Test
    public void dialogsAnswerTheirCallbacks() {
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.setMessage("继续？");
        confirm.setCancelText("取消");
        confirm.setCallback(recorder());
        confirm.show();
        // Confirm and cancel must each dismiss the dialog. The confirm dialog passes no text, so
        // its entry is "confirm:" with nothing after it.
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(confirm.isShowing());
        confirm.show();
        confirm.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(confirm.isShowing());

        InputTextDialog input = new InputTextDialog(activity);
        input.setOnInputListener(recorder());
        input.show();
        ((android.widget.EditText) input.findViewById(R.id.et_input_text_content)).setText("  粮食  ");
        // The input was set with surrounding spaces, and it must arrive trimmed, so the last entry
        // is "confirm:" followed by the bare word.
        input.findViewById(R.id.tv_input_text_confirm).performClick();
        assertEquals(java.util.Arrays.asList("confirm:", "cancel", "confirm:粮食"), calls);
    }

    @Test
    public void popupPickReachesItsListener() {
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        SingleGridPopup popup = new SingleGridPopup(activity, new String[]{"不限", "华北", "东北"});
        final int[] picked = {-1};
        popup.setOnItemClickListener((AdapterView<?> parent, android.view.View view, int position, long id) -> picked[0] = position);
        popup.showAsDropDown(activity.getWindow().getDecorView());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_single_gridview);
        // Clicking position 2 must hand 2 to the listener. A null view is enough because the
        // listener reads only the position.
        grid.performItemClick(null, 2, 2);
        assertEquals(2, picked[0]);
    }

    @Test
    public void screenFinishesWithTheThemesCloseAnimation() throws Exception {
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        activity.findViewById(R.id.ll_title_back).performClick();
        assertTrue(activity.isFinishing());
        // `exitAnimResId` is read by reflection because it is not accessible here. A value of 0
        // would mean no exit animation was set, and the name check ties it to the
        // activity_close_exit resource.
        java.lang.reflect.Field exit = com.fentavik.activity.SideTransitionBaseActivity.class.getDeclaredField("exitAnimResId");
        exit.setAccessible(true);
        int exitAnim = exit.getInt(activity);
        assertNotEquals(0, exitAnim);
        assertEquals("activity_close_exit", activity.getResources().getResourceEntryName(exitAnim));
    }
}
