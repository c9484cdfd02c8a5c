// Stand-in for the Tencent IM demo's InitBusiness: starts the IM stand-in.
package com.tencent.qcloud.presentation.business;

import android.content.Context;

import com.tencent.imsdk.TIMManager;

public class InitBusiness {
    public static void start(Context context) {
        TIMManager.getInstance().init(context);
    }
}
