// Stand-in for the Tencent IM SDK's TIMConversation (no Tencent cloud here): the messages with one
// peer, kept in memory in this process; a sent message is stored, stored unread in the peer's own
// conversation with the sender (C2C), and handed to the message listeners.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private int readCount;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        final String user = manager.getLoginUser();
        if (user.isEmpty()) {
            manager.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        msg.sent(user, this);
        synchronized (messages) {
            messages.add(msg);
            readCount = messages.size();
        }
        if (type == TIMConversationType.C2C && !peer.equals(user)) {
            TIMConversation theirs = manager.conversationOf(peer, type, user);
            theirs.received(msg.in(theirs));
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(msg);
                manager.deliver(msg);
            }
        });
    }

    void received(TIMMessage msg) {
        synchronized (messages) {
            messages.add(msg);
        }
    }

    /** Up to count messages older than last (all when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) result.add(messages.get(i));
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public List<TIMMessage> getLastMsgs(int count) {
        synchronized (messages) {
            List<TIMMessage> tail = new ArrayList<>(messages.subList(Math.max(0, messages.size() - count), messages.size()));
            Collections.reverse(tail);
            return tail;
        }
    }

    public long getUnreadMessageNum() {
        synchronized (messages) {
            return messages.size() - readCount;
        }
    }

    public void setReadMessage() {
        synchronized (messages) {
            readCount = messages.size();
        }
    }
}
