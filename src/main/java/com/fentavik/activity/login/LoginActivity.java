/*
 * Logs a user in through a chain of steps. login checks the phone and password, sends the
 * encrypted password to the login URL and saves the returned login info. getNimUser then fetches a
 * messaging token and logs into NimUIKit with the user id and token. Only when that last step
 * succeeds is the login broadcast and returned as RESULT_OK; a failure at the token or messaging
 * step clears the saved login. Third-party sign-in hands the platform and its id to
 * BindMobileActivity with request code 1, and that screen's RESULT_OK finishes this one too.
 */
package com.fentavik.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.utils.ClickUtil;
import com.fentavik.utils.PhoneUtil;
import com.keyi.middleplugin.task.GetNimUserResponse;
import com.keyi.middleplugin.utils.NimLoginUtil;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.protocol.data.LoginResponse;
import com.ky.syntask.utils.EncryptUtil;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;

import standin.ThirdPartyLogin;

/**
 * Login with phone and password, or through QQ, WeChat or Weibo (which then binds a phone). A
 * login also logs into messaging, is broadcast as action.login.success and ends with RESULT_OK.
 */
public class LoginActivity extends SideTransitionBaseActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(getString(R.string.login), R.layout.login_activity, false, 0);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        // The login, agreement and three platform buttons all go to onClick.
        for (int id : new int[]{R.id.tv_login, R.id.tv_agreement, R.id.tv_qq, R.id.tv_weixin, R.id.tv_weibo}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly, so one tap starts one login.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", getString(R.string.agreement));
                startActivity(intent);
                break;
            case R.id.tv_qq:
                thirdLogin("qq");
                break;
            case R.id.tv_weixin:
                thirdLogin("weixin");
                break;
            case R.id.tv_weibo:
                thirdLogin("weibo");
                break;
        }
    }

    private void thirdLogin(String platform) {
        ThirdPartyLogin.signIn(this, platform, new ThirdPartyLogin.Callback() {
            @Override
            public void onSignedIn(String platform, String thirdId) {
                Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                // type 3, thirdType and thirdId tell BindMobileActivity which platform account to
                // bind a phone to; onActivityResult checks request code 1.
                intent.putExtra("type", 3);
                intent.putExtra("thirdType", platform);
                intent.putExtra("thirdId", thirdId);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void login() {
        String phone = phoneInput.getText().toString().trim();
        // The phone is checked before the password, so the first invalid field is the one
        // reported.
        if (!PhoneUtil.checkMobile(phone)) {
            ToastUtil.showRes(this, R.string.please_input_right_phone);
            return;
        }
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            ToastUtil.showRes(this, R.string.please_input_password);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // If encryption throws, no request is sent and no message is shown.
        try {
            params.put("password", EncryptUtil.getInstance().encrypt(passwordInput.getText().toString()));
        } catch (Exception e) {
            return;
        }
        final RequestTask task = new RequestTask();
        task.setParams(params);
        task.setResponseClass(LoginResponse.class);
        task.setUrl(ServerUrls.getInstance().loginUrl);
        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                // A null response or null data with code 1 still counts as a failure.
                LoginResponse response = (LoginResponse) task.getResponse();
                if (code == 1 && response != null && response.data != null) {
                    // Saved before getNimUser, which reads the user id back through
                    // UserUtils.getLoginInfo.
                    UserUtils.saveLoginInfo(response.data);
                    getNimUser();
                } else {
                    // On success the dialog stays up, because getNimUser continues the same login
                    // and hides it when the token request ends.
                    hideLoadingDialog();
                    onTaskError(code, ex);
                }
            }
        });
        showLoadingDialog(thread);
        addThread(thread);
    }

    /**
     * The messaging token, then the messaging login; a failure drops the saved login.
     */
    private void getNimUser() {
        final RequestTask task = new RequestTask();
        task.setResponseClass(GetNimUserResponse.class);
        task.setUrl(ServerUrls.getInstance().nimUserUrl);
        addThread(TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                hideLoadingDialog();
                GetNimUserResponse response = (GetNimUserResponse) task.getResponse();
                // A missing or empty token fails even with code 1, and the login saved a moment
                // ago is cleared.
                if (code != 1 || response == null || response.data == null || TextUtils.isEmpty(response.data.token)) {
                    UserUtils.saveLoginInfo(null);
                    onTaskError(code, ex);
                    return;
                }
                final LoginResponse.LoginInfo loginInfo = UserUtils.getLoginInfo();
                // The token goes into the login info object, which NimLoginUtil saves only after
                // the messaging login succeeds.
                loginInfo.token = response.data.token;
                NimUIKit.login(new LoginInfo(loginInfo.userId, loginInfo.token), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        NimLoginUtil.saveLoginInfo(loginInfo);
                        // The action.login.success broadcast is sent to other screens, and
                        // RESULT_OK tells the caller that the login completed.
                        sendBroadcast(new Intent("action.login.success"));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int failCode) {
                        // The messaging login failed, so the app login saved earlier is dropped
                        // and a network error is shown.
                        UserUtils.saveLoginInfo(null);
                        ToastUtil.show(LoginActivity.this, getString(R.string.exception_net_error));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        UserUtils.saveLoginInfo(null);
                        ToastUtil.show(LoginActivity.this, getString(R.string.exception_net_error));
                    }
                });
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind ends the login; a cancelled bind leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
