/*
 * Shows the logged-in user's name, phone and photo from UserUtils, refreshed on every resume, and
 * the channel name, set when the view is built or when refreshPage is called. Every id in ENTRIES
 * is routed to onClick, which picks a target activity by id and starts it. Notices, message
 * centre, service and patents open for anyone; the login entry, and every other entry while logged
 * out, open LoginActivity instead.
 */
package com.fentavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.activity.MessageCenterActivity;
import com.fentavik.activity.NoticeActivity;
import com.fentavik.activity.PersonalListActivity;
import com.fentavik.activity.ServerActivity;
import com.fentavik.activity.ShareHallActivity;
import com.fentavik.activity.collect.MyCollectActivity;
import com.fentavik.activity.live.MyLiveListActivity;
import com.fentavik.activity.login.BindMobileActivity;
import com.fentavik.activity.login.ChangePasswordActivity;
import com.fentavik.activity.login.LoginActivity;
import com.fentavik.utils.ClickUtil;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.protocol.data.DuliAppResponse;
import com.ky.syntask.utils.UserUtils;

/**
 * The user's hub: who is logged in (or a login entry), the channel, and an entry to each of the
 * user's screens. Entries that need a login open the login screen first.
 */
public class MyFragment extends LazyBaseFragment implements View.OnClickListener {
    /**
     * Each of these views must exist in my_fragment, as initView sets a listener on every one
     * without a null check.
     */
    private static final int[] ENTRIES = {R.id.tv_login, R.id.tv_my_collect, R.id.tv_my_live, R.id.tv_share_hall,
            R.id.tv_notice, R.id.tv_message_center, R.id.tv_service, R.id.tv_change_password, R.id.tv_bind_mobile,
            R.id.tv_my_demand, R.id.tv_card_collect, R.id.tv_card_record, R.id.tv_patent};

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_fragment, container, false);
    }

    @Override
    protected void initView() {
        for (int id : ENTRIES) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        refreshPage();
    }

    /**
     * Nothing is fetched; the page reads stored user data in onResume.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }

    public void refreshUser() {
        // Ignored before the view is built.
        if (rootView == null) {
            return;
        }
        boolean login = UserUtils.isLogin();
        // Name, phone and photo below are set whatever the login state.
        rootView.findViewById(R.id.tv_login).setVisibility(login ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(UserUtils.getUserName());
        ((TextView) rootView.findViewById(R.id.tv_phone)).setText(UserUtils.getPhoneNumber());
        ImageView photo = (ImageView) rootView.findViewById(R.id.iv_facephoto);
        if (!TextUtils.isEmpty(UserUtils.getFacePhoto())) {
            ImageLoader.getInstance().displayCircle(UserUtils.getFacePhoto(), photo);
        } else {
            // Clears the picture so a previous user's photo does not stay after a logout or for a
            // user without one.
            photo.setImageResource(0);
        }
    }

    /**
     * Shows the channel the app now serves.
     */
    public void refreshPage() {
        if (rootView == null) {
            return;
        }
        // An empty label is shown when no channel is stored.
        DuliAppResponse.DuliApp channel = UserUtils.getDuliApp();
        ((TextView) rootView.findViewById(R.id.tv_channel)).setText(channel == null ? "" : channel.channelName);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped so one entry is not opened twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        Intent intent = new Intent();
        if (id == R.id.tv_notice) {
            intent.setClass(getActivity(), NoticeActivity.class);
        } else if (id == R.id.tv_message_center) {
            intent.setClass(getActivity(), MessageCenterActivity.class);
        } else if (id == R.id.tv_service) {
            intent.setClass(getActivity(), ServerActivity.class);
        } else if (id == R.id.tv_patent) {
            intent.setClass(getActivity(), PersonalListActivity.class);
            intent.putExtra("com.fentavik.int", PersonalListActivity.LIST_PATENT);
        } else if (id == R.id.tv_login || !UserUtils.isLogin()) {
            intent.setClass(getActivity(), LoginActivity.class);
        } else if (id == R.id.tv_my_collect) {
            intent.setClass(getActivity(), MyCollectActivity.class);
        } else if (id == R.id.tv_my_live) {
            intent.setClass(getActivity(), MyLiveListActivity.class);
        } else if (id == R.id.tv_share_hall) {
            intent.setClass(getActivity(), ShareHallActivity.class);
        } else if (id == R.id.tv_change_password) {
            intent.setClass(getActivity(), ChangePasswordActivity.class);
        } else if (id == R.id.tv_bind_mobile) {
            intent.setClass(getActivity(), BindMobileActivity.class);
            // 3 when no phone number is stored, 4 when there is one.
            intent.putExtra("type", TextUtils.isEmpty(UserUtils.getPhoneNumber()) ? 3 : 4);
        } else {
            // Any remaining id lands here: tv_my_demand and tv_card_collect choose their lists,
            // and every other id, tv_card_record included, gets LIST_CARD_RECORD.
            intent.setClass(getActivity(), PersonalListActivity.class);
            intent.putExtra("com.fentavik.int", id == R.id.tv_my_demand ? PersonalListActivity.LIST_DEMAND
                    : id == R.id.tv_card_collect ? PersonalListActivity.LIST_CARD_COLLECT : PersonalListActivity.LIST_CARD_RECORD);
        }
        startActivity(intent);
    }
}
