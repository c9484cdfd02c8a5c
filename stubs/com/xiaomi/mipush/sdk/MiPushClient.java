// Stand-in for the Xiaomi push SDK's MiPushClient (there is no Xiaomi push service here):
// registering does nothing more, and as no push notification is ever posted there is none to clear.
// It declares no anonymous class, so no MiPushClient$N clashes with the tree's MiPushClient$6.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
