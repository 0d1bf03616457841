package com.netease.nim.uikit.business.session;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the messaging UI kit's session screen: the session's messages as a plain list;
 * opening it reads them.
 */
public class SessionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionId = getIntent().getStringExtra("sessionId");
        setTitle(sessionId);
        MsgService service = NIMClient.getService(MsgService.class);
        service.clearUnreadCount(sessionId);
        List<String> lines = new ArrayList<String>();
        for (IMMessage message : service.queryMessages(sessionId)) {
            lines.add(message.getContent());
        }
        // A read-only list; the kit's session screen also has an input bar for sending.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(list);
    }
}
