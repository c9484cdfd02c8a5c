package com.privetia.conference.utils;

import android.content.Context;

/**
 * Unit conversion for layout sizes.
 */
public class PixelUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
