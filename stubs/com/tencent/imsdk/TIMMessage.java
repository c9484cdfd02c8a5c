// Stand-in for the Tencent IM SDK's TIMMessage: its parts, sender, time and conversation, kept in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long nextId;
    private final List<TIMElem> elems = new ArrayList<>();
    private String msgId;
    private String sender;
    private long timestamp;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since the epoch, set when the message is sent. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(String from, TIMConversation conv) {
        synchronized (TIMMessage.class) {
            msgId = String.valueOf(++nextId);
        }
        sender = from;
        timestamp = System.currentTimeMillis() / 1000;
        conversation = conv;
    }

    /** This sent message as it stands in another conversation (the peer's). */
    TIMMessage in(TIMConversation conv) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.msgId = msgId;
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.conversation = conv;
        return copy;
    }
}
