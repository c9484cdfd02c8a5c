/*
 * Carries one mutable count, msgNum, which stays zero until set.
 */
package com.privetia.conference.mvp.model.event;

public class SysMsgEvent {

    private long msgNum;

    public long getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(long msgNum) {
        this.msgNum = msgNum;
    }
}
