/*
 * Keeps one application Context in a static field so resource lookups work without passing a
 * Context around; init must run before the other calls.
 */
package com.privetia.o2ewblibs.utils;

import android.content.Context;

public class AppContextUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Before init, these lookups return -1 or null instead of throwing.
     */
    public static int getColor(int resId) {
        if (sContext == null) {
            return -1;
        }
        return sContext.getResources().getColor(resId);
    }

    public static String getString(int resId) {
        if (sContext == null) {
            return null;
        }
        return sContext.getResources().getString(resId);
    }

    public static String getString(int resId, Object... arg) {
        if (sContext == null) {
            return null;
        }
        return sContext.getResources().getString(resId, arg);
    }

    /**
     * Converts dp to pixels, rounding to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5. There
     * is no null check here, so init must have run.
     */
    public static int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
