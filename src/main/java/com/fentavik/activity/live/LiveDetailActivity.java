/*
 * Shows one live event: a WebView loads the event's cover page, a bottom button either starts
 * playback or starts streaming, onLoadData toggles a local collect record and onShareClick shares.
 * Detail data comes from the launching intent or, if that is absent, from a network request keyed
 * by actionId. bindDetailInfo then fills the views and starts a collect-record query. Collect,
 * cancel and query run on background threads and post results to the handler, which updates the
 * collected flag, the cached records and the icon on the main thread. A chrome client swaps the
 * WebView for the page's full-screen view and back.
 */
package com.fentavik.activity.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.keyi.middleplugin.utils.ShareUtil;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.utils.NetworkUtil;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.activity.login.LoginActivity;
import com.fentavik.myInterface.JsWebViewInterface;
import com.fentavik.protocol.data.LiveDetailInfoResponse;
import com.fentavik.protocol.data.mode.LiveDetailInfo;
import com.fentavik.utils.ClickUtil;
import com.fentavik.view.ContentView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.db.base.dao.BaseDao;
import lib.db.collect.CollectRecord;
import lib.db.collect.dao.CollectDao;

public class LiveDetailActivity extends SideTransitionBaseActivity {
    /**
     * Null until it comes from the intent or a successful request; the launch methods, share and
     * the button click all read its fields.
     */
    private LiveDetailInfo detailInfo;
    private FrameLayout fullScreenLayout;
    private WebView webView;
    private TextView optView;
    /**
     * Required: onCreate finishes the activity when this extra is empty, and it keys the detail
     * request and every collect record.
     */
    private String actionId;
    /**
     * Set by the handler only: it follows the insert result, the query result (true when at least
     * one record matched) and a completed delete. It chooses between collect and cancel.
     */
    private boolean collected;
    /**
     * Records for type 10, the current user and this actionId; cancelCollect deletes only the
     * first of them.
     */
    private List<CollectRecord> collectList = new ArrayList<CollectRecord>();
    /**
     * Holds the page's full-screen view while it is shown; while it is non-null, onShowCustomView
     * refuses a second view.
     */
    private View customView = null;
    private FullScreenChromeClient chromeClient;
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity. The
     * worker threads in collect, cancelCollect and loadCollectList post here so that the views are
     * touched from that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Result of collect: obj is true when the insert returned a row id above 0. On
                // success the list is queried again so that collectList holds the new record's id,
                // which cancelCollect needs.
                case 0:
                    collected = (Boolean) msg.obj;
                    if (collected) {
                        sendCollectRefreshBroadcast();
                        loadCollectList();
                        ToastUtil.show(LiveDetailActivity.this, getString(R.string.tribe_collect_success));
                    } else
                        ToastUtil.show(LiveDetailActivity.this, getString(R.string.collect_fail));
                    break;
                // Result of loadCollectList: the cached list is replaced, and an empty result
                // marks the event as not collected.
                case 1:
                    collectList.clear();
                    List<CollectRecord> tmpList = (List<CollectRecord>) msg.obj;
                    if (tmpList.size() > 0) {
                        collected = true;
                    } else {
                        collected = false;
                    }
                    collectList.addAll(tmpList);
                    break;
                // Sent after a delete. This case refreshes the icon itself and returns, so it
                // skips the shared refresh at the end.
                case 2:
                    sendCollectRefreshBroadcast();
                    collected = false;
                    refreshCollectStatus();
                    ToastUtil.show(LiveDetailActivity.this, getString(R.string.tribe_cancel_collect_success));
                    return false;
                default:
                    return false;
            }

            // Reached only by cases 0 and 1, so the icon matches the flag that was just updated.
            refreshCollectStatus();
            return false;
        }
    });

    /**
     * Starts the play screen by component name within this package, passing the user's identity
     * and the event's room, stream address and text. Requires detailInfo to be non-null.
     */
    private void launchPlayActivity() {
        Intent intent = new Intent();
        intent.putExtra("intent.key.user.id", UserUtils.getUserId());
        intent.putExtra("intent.key.user.name", UserUtils.getUserName());
        intent.putExtra("intent.key.user.facephoto", UserUtils.getFacePhoto());
        intent.putExtra("intent.key.user.roomid", detailInfo.roomId);
        intent.putExtra("intent.key.user.finalPlayRtmpUrl", detailInfo.finalPlayRtmpUrl);
        intent.putExtra("intent.key.user.title", detailInfo.actionTitle);
        intent.putExtra("intent.key.user.content", detailInfo.actionContent);
        intent.putExtra("intent.key.user.date", detailInfo.actionDate);
        intent.putExtra("intent.key.user.time", detailInfo.actionTime);
        intent.setComponent(new ComponentName(getPackageName(), "com.fentavik.livemodule.PlayActivity"));
        startActivity(intent);
    }

    /**
     * The record screen gets the publish address and the action id.
     */
    private void launchRecordActivity() {
        Intent intent = new Intent();
        intent.putExtra("url", detailInfo.finalPublishUrl);
        intent.putExtra("actionId", detailInfo.actionId);
        intent.setComponent(new ComponentName(getPackageName(), "com.fentavik.livemodule.RecordActivity"));
        startActivity(intent);
    }

    /**
     * Sent after every successful collect and cancel, once for each of two action strings.
     */
    private void sendCollectRefreshBroadcast() {
        sendBroadcast(new Intent("action.refresh.collect"));
        Intent intent = new Intent();
        intent.setAction("action.refresh.collect.list");
        sendBroadcast(intent);
    }

    private void share() {
        if (detailInfo != null) {
            String con;
            String shareUrl = "";
            String image = "";
            con = detailInfo.shareContent;
            // Trims long text to 100 characters plus "...". Example: 150 characters becomes 103.
            // Null or short text is passed on unchanged.
            if (con != null && con.length() > 100) {
                con = con.substring(0, 100);
                con = con + "...";
            }

            if (!TextUtils.isEmpty(detailInfo.shareUrl)) {
                shareUrl = detailInfo.shareUrl;
            }

            if (!TextUtils.isEmpty(detailInfo.shareImg)) {
                // Collapses "//upload/" to "/upload/" in the image address; an empty image stays
                // "".
                image = detailInfo.shareImg.replace("//upload/", "/upload/");
            }

            ShareUtil.share(this, detailInfo.shareTitle, con, shareUrl, image);
        }
    }

    /**
     * Request code 1 is matched in onActivityResult, which reloads the collect state after a
     * successful login.
     */
    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    private void refreshCollectStatus() {
        refreshTitleButton(collected ? R.drawable.ic_collected : R.drawable.ic_collect);
    }

    /**
     * Does nothing without detailInfo. The button is visible only when actionState is 2, and
     * canLive picks its label: streaming or playback. It ends with a collect query so that the
     * icon shows the stored state.
     */
    private void bindDetailInfo() {
        if (detailInfo == null) {
            return;
        }

        webView.loadUrl(detailInfo.liveCoverUrl);
        if (detailInfo.actionState == 2) {
            optView.setVisibility(View.VISIBLE);
        } else {
            optView.setVisibility(View.GONE);
        }

        if (detailInfo.canLive) {
            optView.setText(R.string.push_stream);
        } else {
            optView.setText(R.string.play_video);
        }

        loadCollectList();
    }

    /**
     * With launch false, the result only fills the views. With launch true, it starts playback:
     * isVertical "1" opens the full-screen player and anything else opens the play activity. A
     * response with no data does nothing in either case.
     */
    private void requestDetail(final boolean launch) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("actionId", actionId);
        final RequestTask task = new RequestTask();
        task.setParams(map);
        task.setResponseClass(LiveDetailInfoResponse.class);
        task.setUrl(ServerUrls.getInstance().liveDetailUrl);

        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {

            @Override
            public void onComplete(int code, KyException e, Bundle bundle) {
                // Hidden before branching, so the dialog also closes on error codes.
                LiveDetailActivity.this.hideLoadingDialog();
                // Here code 1 means success. Any other value is passed to the shared error
                // handling.
                if (code == 1) {
                    LiveDetailInfoResponse response = (LiveDetailInfoResponse) task.getResponse();
                    if (response != null && response.data != null) {
                        detailInfo = response.data;
                        if (!launch) {
                            bindDetailInfo();
                        } else {
                            if (!TextUtils.isEmpty(detailInfo.isVertical) && "1".equals(detailInfo.isVertical)) {
                                launchFullScreenPlay();
                            } else
                                launchPlayActivity();
                        }
                    }
                } else {
                    LiveDetailActivity.this.onTaskError(code, e);
                }
            }

        });

        // The loading dialog is given the same thread that addThread registers.
        showLoadingDialog(thread);
        addThread(thread);
    }

    /**
     * Stores the whole detail as JSON in content, with type 10, the user and actionId as typeId.
     * These are the same three fields that loadCollectList filters on, so the query after success
     * finds this row.
     */
    private void collect() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Gson gson = new Gson();
                // Checked on the worker thread; returning here posts no message, so the icon stays
                // unchanged.
                if (detailInfo == null) {
                    return;
                }

                String json = gson.toJson(detailInfo);

                BaseDao<CollectRecord> dao = new CollectDao(LiveDetailActivity.this);
                CollectRecord collectInfo = new CollectRecord();
                collectInfo.type = 10;
                collectInfo.account = UserUtils.getAccount();
                collectInfo.userId = UserUtils.getUserId();
                collectInfo.content = json;
                collectInfo.typeId = actionId + "";
                long rowId = dao.insert(collectInfo);
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = rowId > 0;
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Deletes only the first cached record, by its id. With an empty list it returns without
     * posting, so neither the flag nor the icon changes.
     */
    private void cancelCollect() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BaseDao<CollectRecord> dao = new CollectDao(LiveDetailActivity.this);
                if (collectList == null || collectList.size() <= 0) {
                    return;
                }
                dao.delete(collectList.get(0).id);
                Message message = handler.obtainMessage();
                message.what = 2;
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Runs the query off the main thread. The type is passed as the string "10" to match the value
     * collect stores, and the result goes to handler case 1.
     */
    private void loadCollectList() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CollectDao dao = new CollectDao(LiveDetailActivity.this);
                List<CollectRecord> records = dao.query(null, "type=? and userId =? and typeId=?", new String[]{10 + "", UserUtils.getUserId(), actionId
                        + ""}, null, null, null, null);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = records;
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Binds the WebView, the full-screen container and the action button, then configures the page
     * and the button's click rules.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        fullScreenLayout = (FrameLayout) findViewById(R.id.fl_webview_full);
        webView = (WebView) findViewById(R.id.wv_live_detail);
        // Returning true marks each long press as handled, so the WebView's own long-press
        // behaviour does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        optView = (TextView) findViewById(R.id.tv_live_opt);

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        // When a network is available, the page is always fetched fresh (LOAD_NO_CACHE). Offline,
        // LOAD_DEFAULT lets cached copies be used.
        s.setCacheMode(NetworkUtil.isNetworkAvailable(this) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        s.setSupportZoom(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setDefaultTextEncodingName("gb2312");
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setPluginState(WebSettings.PluginState.ON);
        // 支持缩放
        s.setBuiltInZoomControls(true);

        // setMixedContentMode exists only from API 21, so it is guarded by version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page whose certificate check fails.
                handler.cancel();
            }

        });
        //全屏
        chromeClient = new FullScreenChromeClient();
        webView.setWebChromeClient(chromeClient);
        // Pages can call keyiJs.setTitle. WebView invokes such methods on a background thread, not
        // on the UI thread.
        webView.addJavascriptInterface(new JsWebViewInterface() {

            @Override
            @JavascriptInterface
            public void setTitle(final String title) {
                LiveDetailActivity.super.setTitleHas2Floor(title);
            }

        }, "keyiJs");
        optView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Viewers (not logged in, or not allowed to stream) get a fresh detail request
                // followed by playback. Only a logged-in user with canLive reaches the streaming
                // path.
                if (!UserUtils.isLogin() || !detailInfo.canLive) {
                    requestDetail(true);
                }else{
                    // Above API 22 the camera and then the microphone are requested at runtime
                    // (request codes 100 and 106). The click stops at the first one not yet
                    // granted, so streaming starts only on a tap after both are granted.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (!requestPermissionIfNeeded(LiveDetailActivity.this, Manifest.permission.CAMERA, 100)) {
                            return;
                        }
                        if (!requestPermissionIfNeeded(LiveDetailActivity.this, Manifest.permission.RECORD_AUDIO, 106)) {
                            return;
                        }
                    } else {
                        // Before runtime permissions, a camera availability check gates streaming
                        // instead.
                        if (!isCameraAvailable()) {
                            checkSetPermissions(R.string.camera_permission_plugin, Manifest.permission.CAMERA);
                            return;
                        }
                    }
                    launchRecordActivity();
                }
            }
        });
    }

    /**
     * Toggles the collect state. Fast repeated clicks are dropped, and a logged-out user is sent
     * to login first. Which branch runs depends on collected, which reflects the last handler
     * update.
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (!UserUtils.isLogin()) {
            openLogin();
        } else {
            if (collected) {
                cancelCollect();
            } else {
                collect();
            }

        }
    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
        if (ClickUtil.isFastClick()) {
            return;
        }
        share();
    }


    /**
     * Only a successful result from the login request (code 1) reloads the collect records, since
     * the user id used in the query has changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        loadCollectList();
                    }
                    break;
            }
        }
    }


    /**
     * The id extra is mandatory. The detail object is optional; without it the details are
     * requested and then bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionId = getIntent().getStringExtra("com.fentavik.int");
        detailInfo = (LiveDetailInfo) getIntent().getSerializableExtra("com.fentavik.object");
        if (TextUtils.isEmpty(actionId)) {
            finish();
            return;
        }
        // The second title drawable is the share icon; the first drawable id is 0.
        initContentView(new ContentView.ContentViewBuilder().hasBackBtn(true).setlayout(R.layout.live_detail_activity).setFirstDrawableId(0)
                .setSecondDrawableId(R.drawable.share).build());
        initWebView();
        if (detailInfo == null) {
            requestDetail(false);
        } else {
            bindDetailInfo();
        }
    }

    @Override
    protected void onPause() {
        // Reloads the page before pausing, then calls WebView.onPause through reflection. Each
        // checked reflection exception is only printed, so pausing the activity never fails
        // because of it.
        if (webView != null) webView.reload();
        super.onPause();
        try {
            if (webView != null) {
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView, (Object[]) null);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the same extras as launchPlayActivity plus summary, sponsor, place, the host's name
     * and photo, and all four share fields.
     */
    private void launchFullScreenPlay() {
        Intent intent = new Intent();
        intent.putExtra("intent.key.user.id", UserUtils.getUserId());
        intent.putExtra("intent.key.user.name", UserUtils.getUserName());
        intent.putExtra("intent.key.user.facephoto", UserUtils.getFacePhoto());
        intent.putExtra("intent.key.user.roomid", detailInfo.roomId);
        intent.putExtra("intent.key.user.finalPlayRtmpUrl", detailInfo.finalPlayRtmpUrl);
        intent.putExtra("intent.key.user.title", detailInfo.actionTitle);
        intent.putExtra("intent.key.user.content", detailInfo.actionContent);
        intent.putExtra("intent.key.user.date", detailInfo.actionDate);
        intent.putExtra("intent.key.user.time", detailInfo.actionTime);
        intent.putExtra("intent.key.user.summary", detailInfo.actionSummary);
        intent.putExtra("intent.key.user.sponsor", detailInfo.actionSponsor);
        intent.putExtra("intent.key.user.place", detailInfo.actionPlace);
        intent.putExtra("intent.key.live.showname", detailInfo.userName);
        intent.putExtra("intent.key.live.facephoto", detailInfo.facePhoto);
        intent.putExtra("intent.key.share.title", detailInfo.shareTitle);
        intent.putExtra("intent.key.share.image", detailInfo.shareImg);
        intent.putExtra("intent.key.share.content", detailInfo.shareContent);
        intent.putExtra("intent.key.share.url", detailInfo.shareUrl);

        intent.setComponent(new ComponentName(getPackageName(), "com.fentavik.livemodule.FullScreenPlayActivity"));
        startActivity(intent);
    }

    /**
     * Moves the page's full-screen view into fullScreenLayout in landscape, and restores the
     * WebView in portrait when the page exits full screen.
     */
    private class FullScreenChromeClient extends WebChromeClient {
        private CustomViewCallback customViewCallback = null;

        /**
         * Returns early when nothing is shown. Otherwise it undoes onShowCustomView in reverse:
         * portrait, remove and forget the view, hide the container, tell the page through the
         * saved callback, and show the WebView again.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            fullScreenLayout.removeView(customView);
            customView = null;
            fullScreenLayout.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The orientation change and hiding the WebView happen before the duplicate check. A
            // second view while one is shown is refused at once through its own callback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            fullScreenLayout.addView(view);
            customView = view;
            customViewCallback = callback;
            fullScreenLayout.setVisibility(View.VISIBLE);
        }
    }

}
