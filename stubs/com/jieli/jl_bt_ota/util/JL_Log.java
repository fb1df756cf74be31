// Stand-in for JieLi jl_bt_ota's JL_Log (the SDK is not served): logs through android.util.Log when enabled.
package com.jieli.jl_bt_ota.util;

import android.content.Context;
import android.util.Log;

public class JL_Log {
    private static boolean log = true;
    private static ILogOutput output;

    public static void setLog(boolean enable) {
        log = enable;
    }

    /**
     * Does nothing here, so no log file is written as the SDK would.
     */
    public static void setIsSaveLogFile(Context context, boolean save) {
    }

    public static void setLogOutput(ILogOutput logOutput) {
        output = logOutput;
    }

    public static void addLogOutput(String content) {
    }

    public static void d(String tag, String msg) {
        if (!log) return;
        Log.d(tag, msg);
        if (output != null) output.output(tag + ": " + msg);
    }

    public interface ILogOutput {
        void output(String content);
    }
}
