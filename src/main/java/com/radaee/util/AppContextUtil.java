/*
 * Keeps the application context in a static field so code with no Context can read colors, strings
 * and density. init must run first: before it, getColor returns white, getString returns null and
 * dip2px throws NullPointerException.
 */
package com.radaee.util;

import android.content.Context;
import android.graphics.Color;

public class AppContextUtil {
    private static Context sContext;

    public static void init(Context context){
        sContext = context.getApplicationContext();
    }

    public static Context getContext(){
        return sContext;
    }

    public static int getColor(int colorId){
        if(sContext == null){
            return Color.WHITE;
        }
        return sContext.getResources().getColor(colorId);
    }

    public static String getString(int stringId){
        if(sContext == null){
            return null;
        }
        return sContext.getResources().getString(stringId);
    }

    public static String getString(int stringId, Object... formatArgs){
        if(sContext == null){
            return null;
        }
        return sContext.getResources().getString(stringId, formatArgs);
    }

    public static int dip2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 3 dp at density 2.75 gives 8.25 +
        // 0.5, which truncates to 8.
        return (int) (dp * scale + 0.5f);
    }
}
