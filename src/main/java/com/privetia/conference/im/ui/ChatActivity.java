/*
 * Shows one IM conversation and sends text messages into it. The static navToChat overloads put
 * the peer, type, title and an optional message into an intent; onCreate reads them back, opens
 * the conversation, loads recent history and marks it read. While the screen lives, it observes
 * MessageEvent and appends every new message whose conversation matches this one. It stops
 * observing in onDestroy.
 */
package com.privetia.conference.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Chat with one peer over IM: its messages, newest at the bottom, and a box to send text.
 */
public class ChatActivity extends BaseActivity implements Observer {

    private TIMConversation conversation;
    private ArrayAdapter<TIMMessage> adapter;
    private EditText input;

    /** Opens the chat with identify, titled with nickName. */
    public static void navToChat(Context context, String identify, String nickName, TIMConversationType type) {
        // Without a "message" extra, onCreate only opens the chat and sends nothing.
        context.startActivity(intent(context, identify, type).putExtra("nickName", nickName));
    }

    /** Opens the chat with identify and sends message in it. */
    public static void navToChat(Context context, String identify, TIMConversationType type, String message) {
        navToChat(context, identify, type, message, true);
    }

    /** Opens the chat with identify and sends message, or with send false leaves it in the input to finish. */
    public static void navToChat(Context context, String identify, TIMConversationType type, String message, boolean send) {
        // The send flag is read in onCreate with a default of true.
        context.startActivity(intent(context, identify, type).putExtra("message", message).putExtra("send", send));
    }

    private static Intent intent(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The text parts of a message. */
    static String text(TIMMessage msg) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String identify = getIntent().getStringExtra("identify");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // A missing type falls back to a one-to-one (C2C) conversation with identify.
        conversation = TIMManager.getInstance().getConversation(type == null ? TIMConversationType.C2C : type, identify);
        String nickName = getIntent().getStringExtra("nickName");
        // An empty or missing nickName leaves the peer id as the title.
        initToolBarAsHome(TextUtils.isEmpty(nickName) ? identify : nickName).setNavigationOnClickListener(new View.OnClickListener() {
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
        // Each row is the message's text, aligned to the end for own messages and to the start for
        // received ones.
        adapter = new ArrayAdapter<TIMMessage>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                TIMMessage msg = getItem(position);
                view.setText(text(msg));
                view.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_chat)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString());
            }
        });
        // Observing starts before history loads, so a message arriving meanwhile is appended and
        // not lost.
        MessageEvent.getInstance().addObserver(this);
        // Asks for up to 100 recent messages. A failed load leaves only the messages that arrive
        // live.
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                // The batch is reversed and inserted from index 0 upward. This places it above
                // anything the observer has already appended, so live messages stay at the bottom.
                Collections.reverse(msgs);
                for (int i = 0; i < msgs.size(); i++) {
                    adapter.insert(msgs.get(i), i);
                }
            }
        });
        conversation.setReadMessage();
        String message = getIntent().getStringExtra("message");
        if (message != null) {
            // If "send" is false, the text is placed in the input with the cursor at its end, for
            // the user to finish.
            if (getIntent().getBooleanExtra("send", true)) {
                send(message);
            } else {
                input.setText(message);
                input.setSelection(message.length());
            }
        }
    }

    private void send(final String text) {
        // Blank or whitespace-only text is not sent.
        if (text.trim().isEmpty()) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.show("发送失败：" + desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // The box is cleared only if it still holds the sent text, so anything typed while
                // the send was in flight is kept.
                if (input.getText().toString().equals(text)) {
                    input.setText("");
                }
            }
        });
    }

    /** A new message of this conversation, sent or received, is added and marked read. */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            TIMConversation c = ((TIMMessage) data).getConversation();
            // A message is accepted only when both its type and its peer match; a group and a
            // one-to-one chat with the same id stay apart.
            if (c != null && c.getType() == conversation.getType()
                    && TextUtils.equals(c.getPeer(), conversation.getPeer())) {
                adapter.add((TIMMessage) data);
                // The conversation is marked read again so messages seen here don't count as
                // unread in the list.
                conversation.setReadMessage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops the singleton event from holding this finished activity and
        // updating its adapter.
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
