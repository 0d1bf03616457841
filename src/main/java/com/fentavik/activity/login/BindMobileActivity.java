/*
 * Lets a user bind a mobile number to the account or replace it, confirmed with an SMS captcha,
 * and can also finish a third-party sign-in by binding a number. The bundle's type picks the mode:
 * 3 binds, using the third-party path when thirdType and thirdId are both present, and 4 changes
 * the number with a password. The title bar's right button validates the fields, then dispatches
 * to submitThirdBind, submitMobileBind or submitNewMobile. The third-party path saves the returned
 * login, fetches a NIM token with getNimUser and signs in with loginNimUser before closing. A -15
 * result opens a confirm dialog that retries the bind with rebind "1".
 */
package com.fentavik.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keyi.middleplugin.task.GetNimUserResponse;
import com.keyi.middleplugin.utils.NimLoginUtil;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.LoginResponse;
import com.ky.syntask.utils.EncryptUtil;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.callback.InputCallback;
import com.fentavik.dialog.ConfirmDialog;
import com.fentavik.protocol.data.ThirdBindMobileFirstResponse;
import com.fentavik.utils.LogUtil;
import com.fentavik.utils.PhoneUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;

/**
 * 绑定手机号码界面
 */
public class BindMobileActivity extends SideTransitionBaseActivity implements
        View.OnClickListener {

    private String tag = BindMobileActivity.class.getSimpleName();
    private EditText phoneInput;
    private EditText captchaInput;
    private TextView getCodeButton;
    private LinearLayout passwordLayout;
    private EditText passwordInput;
    /**
     * Seconds left before another captcha can be requested; 0 means the get-code button is free
     * again.
     */
    private int countdown = 0;

    /**
     * Only 3 and 4 are handled: 3 binds and hides the password row, 4 changes the number and shows
     * it.
     */
    private int type = 0;

    /**
     * These three are copied from the fields on each right-button press; password is later
     * overwritten by its encrypted form before the change request.
     */
    private String mobile = "";
    private String captcha = "";
    private String password = "";
    /**
     * When both are non-empty, binding goes through the third-party endpoint and the captcha
     * request sends useras "1".
     */
    private String thirdType = "";
    private String thirdId = "";
    // 确认框
    private ConfirmDialog confirmDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // getInt gives 0 when the bundle has no type key.
            type = bundle.getInt("type");
            thirdType = bundle.getString("thirdType");
            thirdId = bundle.getString("thirdId");

            if (type == 3) {
                initContentView(getString(R.string.bind_mobile), R.layout.bind_mobile_activity,
                        getString(R.string.common_bind), false, 0);
            } else if (type == 4) {
                initContentView(getString(R.string.change_mobile), R.layout.bind_mobile_activity,
                        getString(R.string.common_save), false, 0);
            }

        } else {
            // Without extras there is no mode, so the screen closes; the return keeps initView
            // from running.
            finish();
            return;
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Fields are saved only after validation passes. The mobile number and captcha are
        // trimmed, but the password is kept exactly as typed, so spaces count.
        if (validateInput()) {
            mobile = phoneInput.getText().toString().trim();
            captcha = captchaInput.getText().toString().trim();
            password = passwordInput.getText().toString();

            if (type == 3) {
                if (!TextUtils.isEmpty(thirdType)
                        && !TextUtils.isEmpty(thirdId)) {
                    // 进行第三方绑定手机号
                    submitThirdBind("");
                } else {
                    // 进行绑定手机号
                    submitMobileBind();
                }
            } else if (type == 4) {
                // 进行更换手机号码
                submitNewMobile();
            }

        }
    }

    /**
     * 第三方绑定手机号接口
     */
    private void submitThirdBind(String rebind) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // The inputs are read again here rather than from the saved copies, so a retry from the
        // confirm dialog uses whatever the fields hold at that moment.
        paramsMap.put("mobile", phoneInput.getText().toString().trim());
        paramsMap.put("captcha", captchaInput.getText().toString().trim());
        paramsMap.put("third", thirdType);
        paramsMap.put("thirdId", thirdId);
        // useras is fixed to "1" on this path, the same value the captcha request sends when
        // third-party ids are present.
        paramsMap.put("useras", "1");
        // Empty on the first attempt and "1" after the user confirms rebinding in the dialog.
        paramsMap.put("rebind", rebind);
        final RequestTask task = new RequestTask();
        task.setParams(paramsMap);
        task.setResponseClass(LoginResponse.class);
        task.setUrl(ServerUrls.getInstance().thirdBindMobileUrl);

        TaskUtil.TaskThread taskThread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                if (code == 1) {
                    LoginResponse response = (LoginResponse) task
                            .getResponse();

                    // On success the loading dialog is left up, because getNimUser hides it once
                    // the token request ends.
                    if (response != null && response.data != null) {
                        // 登录成功
                        UserUtils.saveLoginInfo(response.data);
                        // 获取网易云Token
                        getNimUser();
                    }
                } else {
                    // The loading dialog is hidden before either the confirm prompt or the error
                    // handler runs, so the two never overlap.
                    hideLoadingDialog();
                    if (code == -15) {
                        // 该手机号码已经被其他第三方绑定
                        showDialog();
                    } else {
                        onTaskError(code, ex);
                    }
                }
            }
        });

        showLoadingDialog(taskThread);
        addThread(taskThread);
    }

    /**
     * 获取网易云Token
     */
    private void getNimUser() {
        // Runs only after a successful third-party bind has saved login info; the token it returns
        // is written into that saved login object.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        final RequestTask task = new RequestTask();
        task.setParams(paramsMap);
        task.setResponseClass(GetNimUserResponse.class);
        task.setUrl(ServerUrls.getInstance().nimUserUrl);

        addThread(TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                // Closes the loading dialog opened by submitThirdBind, whatever the result.
                hideLoadingDialog();
                if (code == 1) {
                    GetNimUserResponse response = (GetNimUserResponse) task
                            .getResponse();

                    if (response != null && response.data != null
                            && !TextUtils.isEmpty(response.data.token)) {
                        // The token is set on the object returned by getLoginInfo, and that same
                        // object is passed on to loginNimUser.
                        UserUtils.getLoginInfo().token = response.data.token;
                        // 登录网易云
                        loginNimUser(UserUtils.getLoginInfo());
                    } else {
                        // 获取网易云Token失败
                        UserUtils.saveLoginInfo(null);
                        ToastUtil.show(BindMobileActivity.this,
                                "获取网易云Token失败");
                    }
                } else {
                    // Each failure branch here passes null to saveLoginInfo, as the NIM login
                    // failure callbacks also do.
                    UserUtils.saveLoginInfo(null);
                    onTaskError(code, ex);
                }
            }
        }));

    }

    /**
     * 登录网易云
     */
    private void loginNimUser(final LoginResponse.LoginInfo loginInfo) {
        // 登录
        LoginInfo info = new LoginInfo(loginInfo.userId, loginInfo.token);
        // Only onSuccess broadcasts, sets RESULT_OK and closes the screen. onFailed and
        // onException drop the saved login, as a failed token request does, and tell the user.
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                // ky nim登录成功
                LogUtil.debug(tag, "网易云账号登录成功");
                // 保存本地登录信息
                NimLoginUtil.saveLoginInfo(loginInfo);

                //  发送广播，通知已经登录成功
                Intent intent = new Intent("action.login.success");
                // Components registered for action.login.success learn about the finished sign-in
                // through this broadcast.
                sendBroadcast(intent);

                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // ky nim登录失败
                LogUtil.debug(tag, "网易云账号登录失败");
                UserUtils.saveLoginInfo(null);
                ToastUtil.show(BindMobileActivity.this, "网易云账号登录失败");
            }

            @Override
            public void onException(Throwable exception) {
                UserUtils.saveLoginInfo(null);
                ToastUtil.show(BindMobileActivity.this, "网易云账号登录失败");
            }

        });
    }

    /**
     * 显示弹出框
     */
    private void showDialog() {
        // An existing dialog is reused; dismissing it sets the field back to null, so the next -15
        // builds a new one.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }

        confirmDialog.setCancelable(false);

        // Only qq, weixin and weibo set a message; any other thirdType sets none here.
        if ("qq".equals(thirdType)) {
            confirmDialog.setMessage("该手机号已绑定其他QQ，是否继续绑定？");
        } else if ("weixin".equals(thirdType)) {
            confirmDialog.setMessage("该手机号已绑定其他微信，是否继续绑定？");
        } else if ("weibo".equals(thirdType)) {
            confirmDialog.setMessage("该手机号已绑定其他微博，是否继续绑定？");
        }

        confirmDialog.setConfirmText(getString(R.string.confirm));
        confirmDialog.setCancelText(getString(R.string.common_cancel));
        confirmDialog.setCallback(new InputCallback() {
            @Override
            public void onConfirm(Bundle param) {
                // 确认后重新绑定账号
                submitThirdBind("1");
            }

            @Override
            public void cancel() {

            }
        });

        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                confirmDialog = null;
            }
        });

        confirmDialog.show();

    }

    /**
     * 开始进行计时器
     */
    private void startTimer() {
        // The button stays unclickable for the whole countdown, so a second captcha request cannot
        // start.
        getCodeButton.setClickable(false);
        countdown = 60;
        getCodeButton.setText(String.format(
                getString(R.string.timer_count), String.valueOf(countdown)));
        // Ticks once a second. Starting from 60, the text shows 59, 58 … 1; when countdown reaches
        // 0 the request text comes back and the button is clickable again, about 60 seconds after
        // the start.
        getCodeButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                countdown = countdown - 1;
                if (countdown > 0) {
                    // The runnable reposts itself while time remains, which keeps the one-second
                    // chain going.
                    getCodeButton.postDelayed(this, 1000);
                    getCodeButton.setText(String.format(
                            getString(R.string.timer_count),
                            String.valueOf(countdown)));
                } else {
                    getCodeButton.setText(R.string.timer_request_code);
                    getCodeButton.setClickable(true);
                }
            }
        }, 1000);

    }

    /**
     * 验证输入
     */
    private boolean validateInput() {

        // 验证手机号码是否合法
        if (!PhoneUtil.checkMobile(phoneInput.getText().toString().trim())) {
            // No toast is shown at this step when the number fails the check.
            return false;
        }

        // 验证验证码是否合法
        if (TextUtils.isEmpty(captchaInput.getText().toString().trim())) {
            ToastUtil.showRes(this, R.string.please_input_check_code);
            return false;
        } else {
            // The password rule applies only when changing the number. It must be 6 to 16
            // characters, counted without trimming, so "abc12" (5) fails and "abc123" (6) passes.
            if (type == 4) {
                // 进行密码的验证
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    ToastUtil.showRes(this, R.string.please_input_password);
                    return false;
                } else {
                    if (passwordInput.getText().toString().length() < 6
                            || passwordInput.getText().toString().length() > 16) {
                        ToastUtil.showRes(this, R.string.password_lenght_tip);
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }

    }

    /**
     * 提交绑定手机号码的请求
     */
    private void submitMobileBind() {
        // Uses the trimmed values saved in onRightButtonClick and the account's current useras.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("captcha", captcha);
        paramsMap.put("useras", UserUtils.getUserAs());
        final RequestTask task = new RequestTask();
        task.setParams(paramsMap);
        task.setResponseClass(ThirdBindMobileFirstResponse.class);
        task.setUrl(ServerUrls.getInstance().bindMobileUrl);

        TaskUtil.TaskThread taskThread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                // 取消加载进度条
                hideLoadingDialog();
                if (code == 1) {
                    // 绑定手机号码成功
                    ToastUtil.showRes(BindMobileActivity.this,
                            R.string.bind_success);
                    // 设置用户手机号码
                    UserUtils.setMobile(mobile);
                    // The stored number is updated through setMobile before RESULT_OK is set and
                    // the screen closes.
                    setResult(Activity.RESULT_OK);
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
     * 进行更换手机号码
     */
    private void submitNewMobile() {
        try {
            // The typed password is encrypted with the shared EncryptUtil instance, and the result
            // is sent as the password parameter.
            password = EncryptUtil
                    .getInstance().encrypt(passwordInput.getText().toString());
        } catch (Exception e) {
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The new number goes under the key newMobile, not the mobile key the bind requests use.
        paramsMap.put("newMobile", mobile);
        paramsMap.put("captcha", captcha);
        paramsMap.put("password", password);
        final RequestTask task = new RequestTask();
        task.setParams(paramsMap);
        task.setResponseClass(BaseResponse.class);
        task.setUrl(ServerUrls.getInstance().changeMobileUrl);

        TaskUtil.TaskThread taskThread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException ex, Bundle param) {
                // 取消加载进度条
                hideLoadingDialog();
                if (code == 1) {
                    // 更换成功
                    ToastUtil.show(BindMobileActivity.this, getString(R.string.change_sucess));
                    UserUtils.setMobile(mobile);
                    setResult(Activity.RESULT_OK);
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
        phoneInput = (EditText) findViewById(R.id.et_phone);
        captchaInput = (EditText) findViewById(R.id.et_check_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_check_code);
        getCodeButton.setOnClickListener(this);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile_password);
        passwordInput = (EditText) findViewById(R.id.et_bind_mobile_password);
        // Showing the password row only for type 4 matches validateInput, which checks the
        // password only in that mode.
        if (type == 3) {
            passwordLayout.setVisibility(View.GONE);
        } else if (type == 4) {
            passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求验证码的接口
     */
    private void requestCheckCode() {
        // If the number is invalid, the method does nothing: no request is sent and no countdown
        // starts.
        if (PhoneUtil.checkMobile(phoneInput.getText().toString().trim())) {
            // 验证通过,进行请求验证码
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("mobile", phoneInput.getText().toString().trim());
            // serviceType carries the screen mode, for example "3" when binding and "4" when
            // changing.
            paramsMap.put("serviceType", type + "");

            // The same useras choice the two bind requests make: "1" with third-party ids,
            // otherwise the account's own value.
            if (TextUtils.isEmpty(thirdType) || TextUtils.isEmpty(thirdId)) {
                paramsMap.put("useras", UserUtils.getUserAs());
            } else {
                paramsMap.put("useras", "1");
            }

            final RequestTask task = new RequestTask();
            task.setParams(paramsMap);
            task.setResponseClass(BaseResponse.class);
            task.setUrl(ServerUrls.getInstance().checkCodeUrl);

            TaskUtil.TaskThread taskThread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
                @Override
                public void onComplete(int code, KyException ex,
                                       Bundle param) {
                    // 取消加载进度条
                    hideLoadingDialog();
                    if (code == 1) {
                        // 请求验证码成功
                        startTimer();
                    } else {
                        // 结束计数，重新请求
                        getCodeButton.setClickable(true);
                        // Resetting to 0 and re-enabling the button lets the user ask again right
                        // away after a failed request.
                        countdown = 0;
                        onTaskError(code, ex);
                    }
                }
            });

            showLoadingDialog(taskThread);
            addThread(taskThread);
        }

    }

    @Override
    public void onClick(View v) {
        // Cases match by value, so the default placed first only runs for ids other than the
        // get-code view.
        switch (v.getId()) {

            default:
                break;
            // 获取验证码
            case R.id.tv_get_check_code:
                requestCheckCode();
                break;
        }

    }
}
