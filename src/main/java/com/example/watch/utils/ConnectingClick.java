/*
 * Debounces taps across the whole app. isFastClick reports true when it is called within 500 ms of
 * the previous call, and every call, fast or not, restarts the window; the very first call
 * compares against 0 and so returns false.
 */
package com.example.watch.utils;

public class ConnectingClick {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return fast;
    }
}
