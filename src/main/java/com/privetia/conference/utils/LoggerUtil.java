package com.privetia.conference.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * The app's log, through the served Logger library, under one tag.
 */
public class LoggerUtil {

    private static final String TAG = "conference";
    private static boolean ready;

    public static synchronized Printer getLogger() {
        if (!ready) {
            Logger.addLogAdapter(new AndroidLogAdapter());
            ready = true;
        }
        return Logger.t(TAG);
    }
}
