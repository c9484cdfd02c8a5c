package com.privetia.conference.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.im.ui.ChatListActivity;
import com.privetia.conference.mvp.model.event.ChatMsgEvent;
import com.privetia.conference.mvp.model.event.SysMsgEvent;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.setting.NoticeActivity;
import com.privetia.conference.utils.MsgNumUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Message centre: the unread chat and system counts, with the ways on to the chat list and to the
 * notices.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView chatNum;
    private TextView sysNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initToolBarAsHome("消息").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        chatNum = (TextView) findViewById(R.id.xtv_chat_num);
        sysNum = (TextView) findViewById(R.id.xtv_sys_num);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.ll_notice).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    /** Counts the unread chat messages of every conversation, then has both counts posted. */
    @Override
    protected void onResume() {
        super.onResume();
        long unread = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            unread += conversation.getUnreadMessageNum();
        }
        AppConfig.CHAT_MSG_NUM = (int) unread;
        MsgNumUtils.getImUnReadMsgNum();
        MsgNumUtils.getSysMsgNum();
    }

    @Subscribe
    public void getEventBus(ChatMsgEvent event) {
        showNum(chatNum, event.getMsgNum());
    }

    @Subscribe
    public void getEventBus(SysMsgEvent event) {
        showNum(sysNum, (int) event.getMsgNum());
    }

    private void showNum(TextView view, int num) {
        view.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        view.setText(MsgNumUtils.showNum(num));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat:
                startActivity(new Intent(this, ChatListActivity.class));
                break;
            case R.id.ll_notice:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
