// Stand-in for the Tencent IM demo's MessageEvent: listens to the IM stand-in and passes each new
// message on to its observers (chat and conversation screens).
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

public class MessageEvent extends Observable implements TIMMessageListener {
    private static MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) instance = new MessageEvent();
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) onNewMessage(msg);
        return false;
    }

    public void onNewMessage(TIMMessage msg) {
        setChanged();
        notifyObservers(msg);
    }

    /** Drops the observers and stops listening; the next getInstance() starts afresh. */
    public void clear() {
        deleteObservers();
        TIMManager.getInstance().removeMessageListener(this);
        synchronized (MessageEvent.class) {
            if (instance == this) instance = null;
        }
    }
}
