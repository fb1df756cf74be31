/*
 * Forwards error and info logs to Android's Log only while the static isDebug flag is on. Messages
 * go through String.valueOf, so null is logged as "null".
 */
package com.example.watch.utils;

import android.util.Log;

public class LogUtils {
    public static boolean isDebug = true;

    public static void e(String tag, Object msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }
}
