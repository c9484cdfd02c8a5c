/*
 * Callback that stores a Context when it is built and, when its onCallback hook runs, passes that
 * Context to er.a_7.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.er;

final class MiPushClient$6 extends com.xiaomi.push.service.aq.a_2 {
    final /* synthetic */ Context val$context;

    /**
     * The int and name go unchanged to the superclass constructor.
     */
    MiPushClient$6(int i, String name, Context context) {
        super(i, name);
        this.val$context = context;
    }

    @Override
    protected void onCallback() {
        er.a_7(this.val$context);
    }
}
