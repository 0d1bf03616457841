package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the messaging SDK's message service, kept in memory with no network: messages
 * received and sent, the latest per session, and the unread count.
 */
public class MsgService {
    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<String, List<IMMessage>>();
    private final Map<String, Integer> unread = new LinkedHashMap<String, Integer>();

    public synchronized void sendMessage(IMMessage message) {
        add(message);
    }

    /**
     * A message that arrives from the other side counts as unread until its session is opened.
     */
    public synchronized void receiveMessage(IMMessage message) {
        add(message);
        Integer count = unread.get(message.getSessionId());
        unread.put(message.getSessionId(), count == null ? 1 : count + 1);
    }

    private void add(IMMessage message) {
        List<IMMessage> list = sessions.remove(message.getSessionId());
        if (list == null) {
            list = new ArrayList<IMMessage>();
        }
        list.add(message);
        sessions.put(message.getSessionId(), list);
    }

    /**
     * The latest message of each session, newest session first.
     */
    public synchronized List<IMMessage> queryRecentContacts() {
        List<IMMessage> recent = new ArrayList<IMMessage>();
        for (List<IMMessage> list : sessions.values()) {
            recent.add(0, list.get(list.size() - 1));
        }
        return recent;
    }

    public synchronized List<IMMessage> queryMessages(String sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(list);
    }

    public synchronized int getUnreadCount(String sessionId) {
        Integer count = unread.get(sessionId);
        return count == null ? 0 : count;
    }

    public synchronized void clearUnreadCount(String sessionId) {
        unread.remove(sessionId);
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        return total;
    }
}
