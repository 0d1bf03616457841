/*
 * Reads recent conversations from the NIM MsgService on the first show and on every resume, and
 * shows each as a text row; tapping a row opens a team or one-to-one session for the conversation
 * at the same position. conversations and the rows are built from the same list in the same order,
 * which keeps row positions and click positions aligned.
 */
package com.fentavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentavik.R;
import com.keyi.middleplugin.nim.session.SessionOpener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's conversations, latest first; a row opens its session. A change of the unread count is
 * broadcast as action.refresh.home.redpoint.
 */
public class MessageFragment extends LazyBaseFragment {
    private ListView listView;
    private List<IMMessage> conversations = new ArrayList<IMMessage>();
    /**
     * Last total unread count broadcast; -1 makes the first query differ from it and so broadcast.
     */
    private int unreadCount = -1;

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    protected void initView() {
        listView = (ListView) rootView.findViewById(R.id.lv_message);
        listView.setEmptyView(rootView.findViewById(R.id.no_data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMMessage message = conversations.get(position);
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    SessionOpener.openTeam(getActivity(), message.getSessionId());
                } else {
                    SessionOpener.openP2P(getActivity(), message.getSessionId());
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        refreshMessageList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageList();
    }

    public void refreshMessageList() {
        // Skipped before initView has set the list and while detached, as the adapter and the
        // broadcast need the activity.
        if (listView == null || getActivity() == null) {
            return;
        }
        MsgService service = NIMClient.getService(MsgService.class);
        conversations = service.queryRecentContacts();
        List<String> rows = new ArrayList<String>();
        for (IMMessage message : conversations) {
            int unread = service.getUnreadCount(message.getSessionId());
            // Row text is the session id, the unread count in brackets when above 0, a line break,
            // then the message content, e.g. "abc (2)\nhello".
            rows.add(message.getSessionId() + (unread > 0 ? " (" + unread + ")" : "") + "\n" + message.getContent());
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        int total = service.getTotalUnreadCount();
        // Broadcasts only when the total changed since the last refresh.
        if (total != unreadCount) {
            unreadCount = total;
            getActivity().sendBroadcast(new Intent("action.refresh.home.redpoint"));
        }
    }
}
