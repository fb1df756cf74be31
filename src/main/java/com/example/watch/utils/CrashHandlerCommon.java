/*
 * Process-wide uncaught-exception handler. It logs the thread name and stack trace, then hands the
 * crash to the handler that was installed before it, so the default crash behaviour still happens.
 */
package com.example.watch.utils;

import android.content.Context;

/**
 * 未捕获异常时记录日志, 再交给系统默认处理
 */
public class CrashHandlerCommon implements Thread.UncaughtExceptionHandler {
    private static final CrashHandlerCommon INSTANCE = new CrashHandlerCommon();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandlerCommon() {
    }

    public static CrashHandlerCommon getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this check, a second init would store this handler as its own predecessor, and a
        // crash would then recurse.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e("CrashHandlerCommon", "uncaughtException----" + thread.getName() + "----" + android.util.Log.getStackTraceString(ex));
        // When no handler was installed before this one, the crash is only logged.
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
    }
}
