/*
 * Process-wide mutable state shared across the library: user and sync ids, the current shape, page
 * and screen size, plus the separator and key prefix CacheUtils uses.
 */
package com.privetia.o2ewblibs.utils;

import com.privetia.o2ewblibs.shapes.main.DrawableBase;

public class CommonUtil {
    public static String UserId = "";
    public static String SynId = "";
    public static DrawableBase DrawableShape = null;
    public static int HotAnchorIndex = 0;
    public static int Page = 0;
    public static float ScreenWidth = 0.0f;
    public static float ScreenHeight = 0.0f;
    public static final String COMMAND_SEPARATOR="✡";
    public static final String PAGE_SEPARATOR="☯";
    public static final String PreFix="meetmezhy";

}
