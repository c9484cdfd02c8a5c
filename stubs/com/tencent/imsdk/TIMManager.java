// Stand-in for the Tencent IM SDK's TIMManager (the served imsdk needs its native library and
// Tencent's cloud): logs in the identifier it is given, keeps that user's conversations in memory,
// and hands new messages to the registered message listeners on the main thread.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushSettings pushSettings;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * This does nothing here, whereas the IM SDK initialises itself in this call.
     */
    public void init(Context context) {
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * The settings are only kept, and no push is ever set up from them.
     */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        pushSettings = settings;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        // Any non-empty identifier and userSig pair logs in here. The signature is never verified,
        // unlike the IM SDK, which checks it with Tencent's servers.
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(6017, "identifier or userSig is empty");
                }
            });
            return;
        }
        loginUser = identifier;
        post(new Runnable() {
            @Override
            public void run() {
                if (userConfig.getConnectionListener() != null) userConfig.getConnectionListener().onConnected();
                callback.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        loginUser = "";
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(loginUser, type, peer);
    }

    /** The conversation user keeps with peer. */
    synchronized TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = conversations.get(user);
        if (mine == null) conversations.put(user, mine = new HashMap<>());
        TIMConversation conv = mine.get(type + "/" + peer);
        if (conv == null) mine.put(type + "/" + peer, conv = new TIMConversation(type, peer));
        return conv;
    }

    public synchronized List<TIMConversation> getConversationList() {
        Map<String, TIMConversation> mine = conversations.get(loginUser);
        return mine == null ? new ArrayList<TIMConversation>() : new ArrayList<>(mine.values());
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    void deliver(TIMMessage msg) {
        List<TIMMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        List<TIMMessageListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (TIMMessageListener l : copy) {
            if (l.onNewMessages(msgs)) break;
        }
    }

    void post(Runnable r) {
        main.post(r);
    }
}
