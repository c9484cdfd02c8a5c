package com.privetia.conference.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Identity of this installation.
 */
public class AppUtil {

    private static final String KEY_UUID = "DEVICE_UUID";

    /** A random id made on first use and kept, so the server sees the same device each login. */
    public static String getUUID() {
        String uuid = PrefUtils.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefUtils.putString(KEY_UUID, uuid);
        }
        return uuid;
    }
}
