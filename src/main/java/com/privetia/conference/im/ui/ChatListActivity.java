/*
 * Lists the IM conversations that hold at least one message, sorted by their last message's time,
 * newest first. The list is rebuilt from the IM manager in onResume and on every MessageEvent
 * notification, so unread counts cleared inside a chat show when the user returns. Tapping a row
 * opens ChatActivity for that peer and type.
 */
package com.privetia.conference.im.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.ui.base.BaseActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The IM conversations, latest first, each with its last message and unread count; a tap opens the
 * chat.
 */
public class ChatListActivity extends BaseActivity implements Observer {

    private ArrayAdapter<TIMConversation> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        initToolBarAsHome("聊天消息").setNavigationOnClickListener(new View.OnClickListener() {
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
        adapter = new ArrayAdapter<TIMConversation>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TIMConversation conversation = getItem(position);
                long unread = conversation.getUnreadMessageNum();
                ((TextView) view.findViewById(android.R.id.text1)).setText(conversation.getPeer() + (unread > 0 ? " (" + unread + ")" : ""));
                ((TextView) view.findViewById(android.R.id.text2)).setText(ChatActivity.text(last(conversation)));
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.lv_conversation);
        list.setEmptyView(findViewById(R.id.xtv_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TIMConversation conversation = adapter.getItem(position);
                // The title argument is null, so ChatActivity titles the chat with the peer id.
                ChatActivity.navToChat(ChatListActivity.this, conversation.getPeer(), null, conversation.getType());
            }
        });
        MessageEvent.getInstance().addObserver(this);
    }

    private static TIMMessage last(TIMConversation conversation) {
        // A conversation with no messages yields an empty TIMMessage, whose text is "". This lets
        // the preview and the sort work without a null check.
        List<TIMMessage> msgs = conversation.getLastMsgs(1);
        return msgs.isEmpty() ? new TIMMessage() : msgs.get(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on each return, so unread counts marked read in ChatActivity are
        // current.
        refresh();
    }

    /** The conversations that hold messages, latest first. */
    private void refresh() {
        List<TIMConversation> conversations = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            // Conversations with no last message are left out, so empty ones never show.
            if (!conversation.getLastMsgs(1).isEmpty()) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                // The arguments are swapped (b before a) so the latest timestamp sorts first. Each
                // comparison fetches the last message again through last().
                return Long.compare(last(b).timestamp(), last(a).timestamp());
            }
        });
        // Clearing before adding replaces the whole list, so a conversation never appears twice.
        adapter.clear();
        adapter.addAll(conversations);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification, of any kind or conversation, rebuilds the whole list.
        refresh();
    }

    @Override
    protected void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
