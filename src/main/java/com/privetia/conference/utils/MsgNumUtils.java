package com.privetia.conference.utils;

import com.privetia.conference.app.AppConfig;
import com.privetia.conference.mvp.model.event.ChatMsgEvent;
import com.privetia.conference.mvp.model.event.SysMsgEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.notice.NoticeModel;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The unread counts behind the message badge: chat messages and system notices. Each fetch keeps
 * its count in AppConfig and posts it, so the badge redraws.
 */
public class MsgNumUtils {

    /** The badge text: the count, or "99+" above 99. */
    public static String showNum(int num) {
        return num > 99 ? "99+" : String.valueOf(num);
    }

    /** Counts the unread chat messages of every IM conversation, keeps and posts the count. */
    public static void getImUnReadMsgNum() {
        long unread = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            unread += conversation.getUnreadMessageNum();
        }
        AppConfig.CHAT_MSG_NUM = (int) unread;
        ChatMsgEvent event = new ChatMsgEvent();
        event.setMsgNum(AppConfig.CHAT_MSG_NUM);
        EventBus.getDefault().post(event);
    }

    /** Counts the user's unread notices in the local database, keeps and posts the count. */
    public static void getSysMsgNum() {
        long count = NoticeModel.queryAllCountByUser(UserModel.fromPrefJson().getUid());
        AppConfig.SYS_MSG_NUM = (int) count;
        SysMsgEvent event = new SysMsgEvent();
        event.setMsgNum(count);
        EventBus.getDefault().post(event);
    }
}
