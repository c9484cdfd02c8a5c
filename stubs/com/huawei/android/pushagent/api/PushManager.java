// Stand-in for the Huawei push agent's PushManager (there is no Huawei push service here):
// a token request registers and does nothing more; no token ever arrives.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {
    public static void requestToken(Context context) {
    }
}
