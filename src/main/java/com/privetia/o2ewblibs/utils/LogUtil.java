/*
 * Sends error and debug messages to the Android log, under the tag "wblog" unless one is given,
 * and only while the private debug flag is true, which it is here.
 */
package com.privetia.o2ewblibs.utils;

import android.util.Log;

public class LogUtil {

    private static boolean debug = true;

    public static void e(String msg) {
        e("wblog", msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    public static void d(String msg) {
        d("wblog", msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

}
