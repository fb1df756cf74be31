// Stand-in for JieLi jl_rcsp's JL_Log (the SDK is not served): logs through android.util.Log.
package com.jieli.jl_rcsp.util;

import android.content.Context;
import android.util.Log;

public class JL_Log {
    private static String prefix = "";

    public static void setTagPrefix(String tagPrefix) {
        prefix = tagPrefix;
    }

    /**
     * Unlike the SDK, configureLog ignores its flags; messages always reach Logcat.
     */
    public static void configureLog(Context context, boolean log, boolean saveFile) {
    }

    public static void d(String tag, String msg) {
        Log.d(prefix + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, msg);
    }
}
