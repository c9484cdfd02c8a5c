package com.privetia.conference.mvp.model.event;

/**
 * Carries the number of unread chat messages.
 */
public class ChatMsgEvent {

    private int msgNum;

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
