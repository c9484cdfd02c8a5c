// Stand-in for the Tencent IM demo's GroupEvent: an observable the screens watch; the IM stand-in
// keeps no friend or group lists in a cloud, so it has nothing to add to the user config.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

public class GroupEvent extends Observable {
    private static final GroupEvent INSTANCE = new GroupEvent();

    public static GroupEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
