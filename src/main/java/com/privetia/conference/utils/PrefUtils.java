package com.privetia.conference.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetia.conference.app.MainApplication;

/**
 * The app's stored settings (token, cached user, flags) in one preferences file.
 */
public class PrefUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
