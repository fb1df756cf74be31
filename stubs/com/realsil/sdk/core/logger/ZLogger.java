// Stand-in for Realtek's rtk-core ZLogger (the SDK is not served): logs through android.util.Log.
package com.realsil.sdk.core.logger;

import android.util.Log;

import com.realsil.sdk.core.RtkConfigure;

public class ZLogger {
    private static String tag = "Rtk";
    private static boolean print = true;

    public static void configure(RtkConfigure configure) {
        tag = configure.logTag;
        print = configure.printLog;
    }

    public static void v(String msg) {
        if (print) Log.v(tag, msg);
    }

    public static void d(String msg) {
        if (print) Log.d(tag, msg);
    }

    public static void w(String msg) {
        if (print) Log.w(tag, msg);
    }

    public static void e(String msg) {
        if (print) Log.e(tag, msg);
    }
}
