/*
 * Changes the user's password. The confirm button and the title bar's right button each drop fast
 * repeat clicks, then run validateInput and submitChangePassword. Validation checks the fields in
 * a fixed order and shows one toast for the first rule broken. The submit encrypts the old and new
 * passwords, sends them behind a loading dialog and closes the screen on success.
 */
package com.fentavik.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.utils.EncryptUtil;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.utils.ClickUtil;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends SideTransitionBaseActivity {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private LinearLayout confirmLayout;
    private TextView confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(getString(R.string.change_password),
                R.layout.change_password_activity, false, 0);
        initView();
    }

    /**
     * 检验输入
     */
    private boolean validateInput() {
        // The old password only has to be non-empty; the length rules apply to the new one.
        if (TextUtils.isEmpty(oldPasswordInput.getText().toString())) {
            ToastUtil.show(this, getString(R.string.please_input_old_password));
            return false;
        }

        // The new password must be 6 to 16 characters, so a 5-character entry fails with the
        // all-info message; the confirm field only has to be non-empty here, because the next
        // check compares it exactly.
        if (TextUtils.isEmpty(newPasswordInput.getText().toString())
                || TextUtils.isEmpty(confirmPasswordInput.getText().toString())
                || newPasswordInput.getText().toString().length() < 6
                || newPasswordInput.getText().length() > 16) {
            ToastUtil.show(this, getString(R.string.please_input_all_info));
            return false;
        }

        if (!newPasswordInput.getText().toString()
                .equals(confirmPasswordInput.getText().toString())) {
            ToastUtil.show(this,
                    getString(R.string.new_psw_and_sure_psw_not_match));
            return false;
        }

        // This check comes last, so a mismatch with the confirmation is reported first.
        if (newPasswordInput.getText().toString().equals(
                oldPasswordInput.getText().toString())) {
            ToastUtil.show(this, getString(R.string.password_equal));
            return false;
        }

        return true;
    }

    /**
     * 提交修改密码请求
     */
    private void submitChangePassword() {

        // Both start empty and are filled only with encrypted text, so the plain passwords never
        // go into the parameter map.
        String oldPassword = "";
        String newPassword = "";

        try {
            oldPassword = EncryptUtil.getInstance().encrypt(
                    oldPasswordInput.getText().toString());
            // 加密
            newPassword = EncryptUtil.getInstance().encrypt(
                    newPasswordInput.getText().toString());

        } catch (Exception e) {

        }

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("oldPwd", oldPassword);
        paramsMap.put("newPwd", newPassword);
        final RequestTask task = new RequestTask();
        task.setParams(paramsMap);
        task.setResponseClass(BaseResponse.class);
        task.setUrl(ServerUrls.getInstance().changePasswordUrl);

        TaskUtil.TaskThread taskThread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                // The loading dialog closes first whatever the code; success shows a toast and
                // closes the screen, and any other code goes to the base error handler.
                hideLoadingDialog();
                if (code == 1) {
                    // 修改密码成功
                    ToastUtil.show(ChangePasswordActivity.this,
                            getString(R.string.change_password_success));
                    finish();
                } else {
                    onTaskError(code, ex);
                }
            }
        });

        showLoadingDialog(taskThread);
        addThread(taskThread);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        oldPasswordInput = (EditText) findViewById(R.id.et_change_password_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_change_password_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_change_password_confirm_password);
        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
        // The bottom confirm bar is made visible from code on this screen.
        confirmLayout.setVisibility(View.VISIBLE);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                if (validateInput()) {
                    submitChangePassword();
                }
            }
        });
    }

    @Override
    protected void onRightButtonClick() {

        // Runs the base handler first, then the same fast-click guard, validation and submit as
        // the confirm button.
        super.onRightButtonClick();
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (validateInput()) {
            submitChangePassword();
        }

    }

}
