/*
 * Reports whether a call comes within 500 ms of the previous one; every call, fast or not, resets
 * the timer.
 */
package com.privetia.o2ewblibs.utils;

public class NoFastClickUtil {

    private static long lastClickTime;     // 上一次点击的时间
    private static int spaceTime = 500;      // 两次点击间隔不能少于500ms

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The first call is never fast because lastClickTime starts at 0. A gap of exactly 500 ms
        // still counts as fast, since the test is strict.
        boolean isFirstClick = time - lastClickTime > spaceTime;
        lastClickTime = time;
        return !isFirstClick;
    }
}
