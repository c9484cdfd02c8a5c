package com.privetia.conference.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privetia.conference.app.MainApplication;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    /** True when some network is connected. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
