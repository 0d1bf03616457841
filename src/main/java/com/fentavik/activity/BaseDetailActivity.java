/*
 * Drives every detail screen. onCreate builds the shared layout: a title bar with a share button,
 * a heading and a WebView. A subclass then calls loadDetail with its URL and params, and on
 * success its onDetailLoaded fills the share fields and passes title, page URL and favourite flag
 * to showDetail. The collected flag set there decides whether a tap on the first title button
 * collects or uncollects the record; BaseActivity routes that tap to onLoadData. Subclasses set
 * their share fields before calling showDetail, because showDetail only fills shareTitle when it
 * is still empty.
 */
package com.fentavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.activity.login.LoginActivity;
import com.fentavik.utils.ClickUtil;
import com.fentavik.view.ContentView;
import com.keyi.middleplugin.utils.ShareUtil;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;

import java.util.HashMap;

/**
 * A detail screen: it requests one record, shows its title and the page the server builds from
 * it, shares it, and, for a collectable channel (tec, expert, collge, invest), collects or
 * uncollects it for the logged-in user.
 */
public abstract class BaseDetailActivity extends SideTransitionBaseActivity {
    protected TextView headView;
    protected WebView webView;
    protected String shareTitle;
    protected String shareContent;
    protected String shareUrl;
    protected String shareImg;
    /**
     * Whether the record is in the user's collection; showDetail sets it from the server and each
     * successful collect or cancel request flips it.
     */
    private boolean collected;

    /**
     * The collect channel, or null when this kind cannot be collected.
     */
    protected String collectChannel() {
        // null means showDetail never sets a collect image on the first title button.
        return null;
    }

    /**
     * The id the record is collected under: the "id" extra.
     */
    protected String collectId() {
        return getIntent().getStringExtra("id");
    }

    /**
     * The detail request's params: the record's id.
     */
    protected HashMap<String, String> idParams() {
        // A fresh map on each call, so onLoadData can add "channel" without touching any other
        // request's params.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", collectId());
        return params;
    }

    protected abstract void onDetailLoaded(BaseResponse response);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(new ContentView.ContentViewBuilder().hasBackBtn(true).setTitle(getIntent().getStringExtra("com.fentavik.title"))
                .setlayout(R.layout.detail_activity).setSecondDrawableId(R.drawable.share).build());
        headView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.wv);
        // A plain WebViewClient keeps links opened inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    protected void loadDetail(String url, HashMap<String, String> params, Class<? extends BaseResponse> responseClass) {
        final RequestTask task = new RequestTask();
        task.setUrl(url);
        task.setParams(params);
        task.setResponseClass(responseClass);
        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException exception, Bundle bundle) {
                hideLoadingDialog();
                // Code 1 is success; a null response with code 1 still goes to onTaskError, so
                // onDetailLoaded can cast it without a null check.
                if (code == 1 && task.getResponse() != null) {
                    onDetailLoaded(task.getResponse());
                } else {
                    onTaskError(code, exception);
                }
            }
        });
        // The dialog is shown before addThread starts the request, and the listener above hides it
        // on either outcome.
        showLoadingDialog(thread);
        addThread(thread);
    }

    /**
     * Shows the record's title, its page and, when it can be collected, whether it is.
     */
    protected void showDetail(String title, String pageUrl, boolean isFavorite) {
        // The title fills both the title bar and the heading above the page.
        titleView.setText(title);
        headView.setText(title);
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
        // A share title set by onDetailLoaded wins; otherwise the record title is shared.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = title;
        }
        collected = isFavorite;
        if (collectChannel() != null) {
            refreshTitleButton(collected ? R.drawable.ic_collected : R.drawable.ic_collect);
        }
    }

    @Override
    protected void onLoadData() {
        // Drops rapid repeat taps, so one tap sends one collect or cancel request.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Collecting needs a login; the user is sent to LoginActivity and taps again afterwards.
        if (!UserUtils.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        HashMap<String, String> params = idParams();
        params.put("channel", collectChannel());
        final RequestTask task = new RequestTask();
        // The current state picks the request: when collected a cancel is sent, otherwise a
        // collect.
        task.setUrl(collected ? ServerUrls.getInstance().cancelCollectUrl : ServerUrls.getInstance().collectUrl);
        task.setParams(params);
        addThread(TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int code, KyException exception, Bundle bundle) {
                if (code != 1) {
                    onTaskError(code, exception);
                    return;
                }
                // Only a successful reply flips the state, so after a failed request the button
                // keeps its image.
                collected = !collected;
                refreshTitleButton(collected ? R.drawable.ic_collected : R.drawable.ic_collect);
                ToastUtil.show(BaseDetailActivity.this, getString(collected ? R.string.tribe_collect_success
                        : R.string.tribe_cancel_collect_success));
                // Lets open collection screens refresh; CollectListActivity reloads on
                // action.refresh.collect.list.
                sendBroadcast(new Intent("action.refresh.collect.list"));
                sendBroadcast(new Intent("action.refresh.collect.type"));
            }
        }));
    }

    @Override
    protected void onShareClick() {
        if (!ClickUtil.isFastClick()) {
            ShareUtil.share(this, shareTitle, shareContent, shareUrl, shareImg);
        }
    }
}
