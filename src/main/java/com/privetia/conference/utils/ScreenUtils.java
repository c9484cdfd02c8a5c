package com.privetia.conference.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Screen orientation switching.
 */
public class ScreenUtils {

    /**
     * Turns the screen to the given orientation. Takes an ActivityInfo.SCREEN_ORIENTATION_* value,
     * or a Configuration.ORIENTATION_* value, which is mapped to the matching one.
     */
    public static void horizontalAndVerticalSwitch(Activity activity, int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(orientation);
    }
}
