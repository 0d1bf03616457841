/*
 * Hosts the app's five main pages in a pager that bottom radio tabs and a separate message
 * container drive. Each page change runs selectTab to set up the shared title bar, and recolors
 * the tabs. onCreate sets up the status bar, builds the views and fragments, registers a broadcast
 * receiver for cross-screen actions, then routes any notification extras from the launching
 * intent; onNewIntent repeats that routing for later intents. Each resume refetches the user
 * profile on a task thread and refreshes the unread red point. Back must be pressed twice within
 * 2000 ms to finish.
 */
package com.fentavik.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.keyi.middleplugin.activity.StatusBarHelper;
import com.keyi.middleplugin.nim.session.SessionOpener;
import com.keyi.middleplugin.nim.file.FileSender;
import com.keyi.middleplugin.utils.ErrorToast;
import com.keyi.middleplugin.utils.StatusBarUtils;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.protocol.data.LoginResponse;
import com.ky.syntask.utils.TaskUtil;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.adapter.MainPagerAdapter;
import com.fentavik.activity.login.LoginActivity;
import com.fentavik.fragment.HomeFragment;
import com.fentavik.fragment.InformationFragment;
import com.fentavik.fragment.MessageFragment;
import com.fentavik.fragment.MyFragment;
import com.fentavik.fragment.ResFragment;
import com.fentavik.protocol.data.LoadingResponse;
import com.fentavik.utils.ClickUtil;
import com.fentavik.view.NoScrollViewPager;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also receives HomeFragment.ChannelListener callbacks, so the home page can ask this activity to
 * reset the title bar or refresh other pages.
 */
public class MainActivity extends UI implements View.OnClickListener,
        HomeFragment.ChannelListener {
    private LinearLayout titleBackLayout;
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightButton1;
    private ImageView rightButton2;
    private NoScrollViewPager viewPager;
    private RadioButton mainTab;
    private RadioButton resTab;
    private RadioButton messageTab;
    private RadioButton informationTab;
    private RadioButton myTab;
    private FrameLayout messageContainer;
    private TextView messageText;
    private TextView myRedPoint;

    private MainPagerAdapter pagerAdapter;
    private HomeFragment homeFragment;
    private ResFragment resFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;
    private InformationFragment informationFragment;
    private ActionReceiver actionReceiver;

    /**
     * Index of the page shown, 0 to 4 in fragList order (home, res, message, information, my);
     * only onPageSelected changes it, and onChannelChanged and onTitleBackClick read it.
     */
    private int currentIndex = 0;

    /**
     * Slots follow the pager page order so updateTabColors can color by index; they stay null
     * until initMainViews fills them.
     */
    private RadioButton[] tabButtons = new RadioButton[5];

    /**
     * Time in ms of the last back press that showed the exit toast; its start value of 0 makes the
     * first press always show the toast.
     */
    private long lastBackPressTime = 0L;

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running instance, so extras passed here reach it
     * through onNewIntent and handleIntent rather than a fresh onCreate.
     */
    public static void launch(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Gives the tab at index the theme color and every other tab the plain word color; an index
     * outside 0 to 4 leaves all five plain.
     */
    private void updateTabColors(int index) {
        for (int i = 0; i < tabButtons.length; i++) {
            if (i == index) {
                tabButtons[i].setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                tabButtons[i].setTextColor(getResources().getColor(R.color.domain_word_color));
            }
        }
    }

    /**
     * Asks the window to draw the system bar backgrounds and resets the decor view's system UI
     * flags to 0; on API 21 and above the status bar color is also set transparent.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTransparentStatusBar(boolean lightStatusBar) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (lightStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Pages 1 and 3 show the top area with a title, while pages 0, 2 and 4 hide it; only page 1
     * shows the search icon, and page 1 leaves the right text as it was. Any other index returns
     * early, so the title bar is not touched.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                setTopVisible(false);
                setRightText("");
                setRightButtonIcon(0);
                break;
            case 1:
                setTopVisible(true);
                titleText.setText(getString(R.string.res));
                setRightButtonIcon(R.drawable.ic_search);
                break;
            case 2:
                setTopVisible(false);
                titleText.setText(getString(R.string.message));
                setRightText("");
                setRightButtonIcon(0);
                break;
            case 3:
                setTopVisible(true);
                titleText.setText(getString(R.string.info_center));
                setRightText("");
                setRightButtonIcon(0);
                break;
            case 4:
                setTopVisible(false);
                setRightText("");
                setRightButtonIcon(0);
                break;
            default:
                return;
        }
        // Each valid index ends with the back-title row hidden.
        setTitleBarVisible(false);
    }

    /**
     * Total unread count across all IM sessions from the SDK's MsgService; only updateRedPoint
     * reads it.
     */
    private int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * Binds the title bar views and paints them in the theme color with white text. The second
     * right button and the divider line are hidden here, and nothing else in this class shows them
     * again.
     */
    private void initTitleBar() {
        titleBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        backImage = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        rightText = (TextView) findViewById(R.id.tv_title_bar_right);
        rightButton1 = (ImageView) findViewById(R.id.iv_title_bar_right_btn1);
        rightButton2 = (ImageView) findViewById(R.id.iv_title_bar_right_btn2);
        rightButton2.setVisibility(View.GONE);

        findViewById(R.id.rl_title_bar).setBackgroundColor(
                getResources().getColor(R.color.theme_color));
        titleBackLayout.setBackgroundColor(getResources().getColor(
                R.color.theme_color));
        backImage.setImageResource(R.drawable.arrow_left_white);
        titleText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.v_title_line).setVisibility(View.GONE);

        // The back row restores the home list when page 0 is showing; see onTitleBackClick.
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });

        // The first right button is the search icon that selectTab shows only on page 1.
        rightButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick();
            }
        });
    }

    /**
     * Must run after setContentView. initTitleBar comes first because selectTab, called at the
     * end, writes to the title views.
     */
    private void initMainViews() {
        initTitleBar();
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_main_viewpager);
        mainTab = (RadioButton) findViewById(R.id.rb_main);
        mainTab.setOnClickListener(this);
        resTab = (RadioButton) findViewById(R.id.rb_res);
        resTab.setOnClickListener(this);
        messageTab = (RadioButton) findViewById(R.id.rb_message);
        messageTab.setOnClickListener(this);
        informationTab = (RadioButton) findViewById(R.id.rb_information);
        informationTab.setOnClickListener(this);
        myTab = (RadioButton) findViewById(R.id.rb_my);
        myTab.setOnClickListener(this);

        // Slot order must match fragList below and the case numbers in onPageSelected and onClick,
        // or tabs would color and check the wrong page.
        tabButtons[0] = mainTab;
        tabButtons[1] = resTab;
        tabButtons[2] = messageTab;
        tabButtons[3] = informationTab;
        tabButtons[4] = myTab;

        messageContainer = (FrameLayout) findViewById(R.id.fl_message);
        messageContainer.setOnClickListener(this);
        messageText = (TextView) findViewById(R.id.tv_message);

        myRedPoint = (TextView) findViewById(R.id.tv_my_red_point);

        informationFragment = new InformationFragment();
        resFragment = new ResFragment();
        messageFragment = new MessageFragment();
        myFragment = new MyFragment();
        homeFragment = new HomeFragment();

        ArrayList<Fragment> fragList = new ArrayList<Fragment>();
        fragList.add(homeFragment);
        fragList.add(resFragment);
        fragList.add(messageFragment);
        fragList.add(informationFragment);
        fragList.add(myFragment);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(true);
        // An offscreen limit of 4 with five pages keeps all of the fragments attached, so the
        // receiver and callbacks can call any of them while another page shows.
        viewPager.setOffscreenPageLimit(4);
        // The one place where a page change takes effect: the index, title bar, tab colors,
        // message label color and checked radio button all follow position. Tab clicks, the
        // receiver and handleIntent all switch pages with setCurrentItem and end up here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                selectTab(position);// 几号页

                updateTabColors(position);
                // messageText is a separate label inside messageContainer, outside tabButtons, so
                // it gets its own color, theme only on page 2.
                messageText.setTextColor(getResources().getColor(
                        position == 2 ? R.color.theme_color : R.color.domain_word_color));
                switch (position) {
                    case 0:
                        mainTab.setChecked(true);
                        break;
                    case 1:
                        resTab.setChecked(true);
                        break;
                    case 2:
                        messageTab.setChecked(true);
                        break;
                    case 3:
                        informationTab.setChecked(true);
                        break;
                    case 4:
                        myTab.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // selectTab is called directly so the title bar is set for the starting page even if no
        // page-change callback fires.
        viewPager.setCurrentItem(currentIndex);
        selectTab(currentIndex);
    }

    /**
     * Sends an empty parameter map to the loading URL on a task thread. On success, a returned
     * user with a non-empty userId gets the stored token copied onto it before saveUser, so the
     * saved user keeps the token already held. myFragment then redraws only if a user id is stored
     * and the user is logged in.
     */
    private void refreshUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();

        final RequestTask task = new RequestTask();
        task.setUrl(ServerUrls.getInstance().loadingUrl);
        task.setResponseClass(LoadingResponse.class);
        task.setParams(params);

        TaskUtil.createTaskThread(task, new TaskUtil.TaskListener() {
            @Override
            public void onComplete(int state, KyException e, Bundle bundle) {
                // State 1 counts as success; every other state is reported through onNetException.
                if (state == 1) {
                    LoadingResponse response = (LoadingResponse) task.getResponse();
                    if (response != null && response.data != null && response.data.user != null) {
                        if (!TextUtils.isEmpty(response.data.user.userId)) {
                            response.data.user.token = UserUtils.getToken();
                            UserUtils.saveUser(response.data.user);
                        }
                        if (myFragment != null && !TextUtils.isEmpty(UserUtils.getUserId()) &&
                                UserUtils.isLogin()) {
                            myFragment.refreshUser();
                        }
                    }
                } else {
                    onNetException(state, e);
                }
            }
        }).start();
    }

    /**
     * Checks three extras in a fixed order and acts only on the first one present, switching to
     * the message page (index 2) first. An IM message notification opens its P2P or team session,
     * and other session types open nothing. The AV-chat extra reopens AVChatActivity only while a
     * call is in progress. An AV notification opens a P2P session only when its account is
     * non-empty. An intent with none of these extras changes nothing.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            viewPager.setCurrentItem(2);
            IMMessage message = (IMMessage) getIntent().getSerializableExtra(
                    "com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    SessionOpener.openP2P(this, message.getSessionId());
                    break;
                case Team:
                    SessionOpener.openTeam(this, message.getSessionId());
                    break;
                default:
                    break;
            }
        } else if (intent.hasExtra("INTENT_ACTION_AVCHAT")) {
            viewPager.setCurrentItem(2);
            if (AVChatProfile.getInstance().isAVChatting()) {
                Intent callIntent = new Intent();
                callIntent.setClass(this, AVChatActivity.class);
                startActivity(callIntent);
            }
        } else if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION)) {
            viewPager.setCurrentItem(2);
            String account = intent.getStringExtra(AVChatExtras.EXTRA_ACCOUNT);
            if (!TextUtils.isEmpty(account)) {
                SessionOpener.openP2P(this, account);
            }
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it reacts only while the activity
     * exists; other screens use these action strings to switch pages or refresh data here.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Jumps to the resource page and selects its inner tab by the "type" string extra,
            // which is null if absent.
            if ("action.key.tab.change".equals(action)) {
                String type = intent.getStringExtra("type");
                if (resFragment != null) {
                    viewPager.setCurrentItem(1);
                    resFragment.selectTabByKey(type);
                }
            } else if ("action.refresh.home.redpoint".equals(action)) {
                updateRedPoint();
            } else if ("action.key.to.information".equals(action)) {
                // Opens the information page at the int extra index, 0 when the extra is missing.
                int index = intent.getIntExtra("com.fentavik.int", 0);
                if (informationFragment != null) {
                    viewPager.setCurrentItem(3);
                    informationFragment.selectItem(index);
                }
            } else if ("action.login.success".equals(action)) {
                // After a login broadcast the message page reloads its list.
                if (messageFragment != null) {
                    messageFragment.refreshMessageList();
                }
            }
        }
    }

    /**
     * A total unread count of 3 gives the my-tab marker the red-point drawable, while 0 sets its
     * background transparent.
     */
    private void updateRedPoint() {
        if (myRedPoint != null) {
            if (getTotalUnreadCount() > 0) {
                myRedPoint.setBackgroundResource(R.drawable.red_point);
            } else {
                myRedPoint.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Listener callback that refreshes the resource page's child fragments and the my page; each
     * call is skipped if that fragment is null.
     */
    @Override
    public void onCityReset() {
        if (resFragment != null) {
            resFragment.refreshChildFragments();
        }
        if (myFragment != null) {
            myFragment.refreshPage();
        }
    }

    /**
     * Broadcasts every failure as com.keyi.netexception with the code and the exception message,
     * for any receiver registered for that action. Only TaskUtil.CODE_NETWORK_ERROR also shows an
     * error toast here.
     */
    public void onNetException(int code, KyException e) {
        Intent intent = new Intent("com.keyi.netexception");
        intent.putExtra("code", code);
        intent.putExtra("message", e.getMessage());
        sendBroadcast(intent);
        if (code == TaskUtil.CODE_NETWORK_ERROR) {
            ErrorToast.show(this, e.getMessage());
        }
    }

    /**
     * On the home page the whole page setup is applied again; on other pages only the back-title
     * row is hidden, so that page's title stays as selectTab left it.
     */
    @Override
    public void onChannelChanged(String key) {
        if (currentIndex == 0) {
            selectTab(0);
        } else {
            setTitleBarVisible(false);
        }
    }

    protected void setTitleBarVisible(boolean visible) {
        titleBackLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A resId of 0 or less hides the button; selectTab clears the icon this way with
     * setRightButtonIcon(0).
     */
    protected void setRightButtonIcon(int resId) {
        if (resId <= 0) {
            rightButton1.setVisibility(View.GONE);
        } else {
            rightButton1.setVisibility(View.VISIBLE);
            rightButton1.setImageResource(resId);
        }
    }

    protected void setTopVisible(boolean visible) {
        findViewById(R.id.top).setVisibility(
                visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only on the home page: it applies selectTab(0) again, which hides the back row, and
     * asks homeFragment to show its list.
     */
    protected void onTitleBackClick() {
        if (currentIndex == 0) {
            if (homeFragment != null) {
                selectTab(currentIndex);
                homeFragment.showHomeList();
            }
        }
    }

    /**
     * Null or empty text hides the view instead of showing a blank label.
     */
    protected void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    /**
     * ClickUtil.isFastClick drops rapid repeat taps, so SearchActivity is not opened twice.
     */
    protected void onSearchClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Only RESULT_OK results are handled. For request 1, a missing or empty RESULT_DATA id list
     * shows a toast; otherwise the ids go to the four-argument sendFiles with false and null. For
     * request 2, the RESULT_DATA list goes to the two-argument sendFiles. Other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ArrayList<String> selectUids = data.getStringArrayListExtra("RESULT_DATA");

                if (selectUids == null || selectUids.isEmpty()) {
                    Toast.makeText(MainActivity.this, "请选择至少一个联系人！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    FileSender.sendFiles(MainActivity.this, selectUids, false, null);
                }
            } else {
                if (requestCode == 2) {
                    ArrayList<String> tids = data
                            .getStringArrayListExtra("RESULT_DATA");
                    FileSender.sendFiles(MainActivity.this, tids);
                }
            }
        }
    }

    /**
     * Tab clicks only move the pager and leave the rest to onPageSelected. The message entry is
     * the fl_message container rather than its radio button, and it opens LoginActivity instead
     * when the user is not logged in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_main:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_res:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_information:
                viewPager.setCurrentItem(3);
                break;
            case R.id.rb_my:
                viewPager.setCurrentItem(4);
                break;
            case R.id.fl_message:
                if (UserUtils.isLogin()) {
                    viewPager.setCurrentItem(2);
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    /**
     * Status bar setup runs before setContentView. Views and fragments must exist before the
     * receiver is registered and before handleIntent, because both move the pager and call
     * fragment methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTransparentStatusBar(true);
        }
        StatusBarHelper statusBar = new StatusBarHelper(this);
        statusBar.setTintEnabled(true);
        statusBar.setTintColor(R.color.theme_color);
        StatusBarHelper.setLightMode(this, false);
        StatusBarHelper.setFullScreen(this, false);
        setContentView(R.layout.main_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarUtils.setPadding(this);
        }

        initMainViews();

        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.key.tab.change");
        intentFilter.addAction("action.refresh.home.redpoint");
        intentFilter.addAction("action.key.to.information");
        intentFilter.addAction("action.login.success");
        registerReceiver(actionReceiver, intentFilter);

        handleIntent();
    }

    /**
     * Pairs with registerReceiver in onCreate; unregistering releases the receiver, which holds a
     * reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }

    /**
     * Back is always consumed. A press more than 2000 ms after the last toast records its time and
     * shows the toast again; a press within 2000 ms finishes. Example: presses at 10000 and 11500
     * ms finish, while presses at 10000 and 12500 ms show the toast twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastBackPressTime > 2000) {
                lastBackPressTime = curTime;
                ToastUtil.show(this, getString(R.string.angain_to_exit));
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Because launch uses SINGLE_TOP, notification taps can arrive here rather than in onCreate,
     * and they are routed the same way as at startup.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent); // keep the new intent so getIntent() returns it
        handleIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Both run each time the activity returns to the front, so the saved user and the red point
     * pick up changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshUserInfo();

        updateRedPoint();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
