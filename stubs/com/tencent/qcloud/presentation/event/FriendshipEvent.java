// Stand-in for the Tencent IM demo's FriendshipEvent: an observable the screens watch; the IM stand-in
// keeps no friend or group lists in a cloud, so it has nothing to add to the user config.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

public class FriendshipEvent extends Observable {
    private static final FriendshipEvent INSTANCE = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
