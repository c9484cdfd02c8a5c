/*
 * Observes new IM messages and shows a notification for each one the user did not send. It uses
 * the sender and the message's text, or a placeholder when the message has no text. It keeps one
 * shared instance.
 */
package com.privetia.conference.im.utils;

import com.privetia.conference.app.MainApplication;
import com.privetia.conference.utils.NotificationHelper;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * Turns each new IM message from someone else into a notification that opens the chat list.
 * getInstance() (re)attaches it to the current MessageEvent, which sign-out clears.
 */
public class PushUtil implements Observer {
    private static PushUtil instance;

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        // This runs on every call. java.util.Observable ignores an observer already registered, so
        // repeating it is harmless, and it attaches the instance again after the event's observers
        // are cleared.
        MessageEvent.getInstance().addObserver(instance);
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Messages the user sent, and notifications that are not messages, produce nothing.
        if (!(data instanceof TIMMessage) || ((TIMMessage) data).isSelf()) {
            return;
        }
        TIMMessage msg = (TIMMessage) data;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        NotificationHelper.showIMMsgNotification(MainApplication.getContext(), msg.getSender(),
                text.length() > 0 ? text.toString() : "[新消息]");
    }
}
