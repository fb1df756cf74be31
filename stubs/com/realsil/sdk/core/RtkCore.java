// Stand-in for Realtek's rtk-core RtkCore (the SDK is not served): keeps the configuration it is initialised with.
package com.realsil.sdk.core;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

public class RtkCore {
    public static void initialize(Context context, RtkConfigure configure) {
        ZLogger.configure(configure);
    }
}
