// Stand-in for Realtek's rtk-dfu RtkDfu (the SDK is not served): switches the DFU debug log.
package com.realsil.sdk.dfu;

import android.content.Context;

import com.realsil.sdk.dfu.internal.base.BaseDfuTask;

public class RtkDfu {
    public static void initialize(Context context, boolean debug) {
        BaseDfuTask.DBG = debug;
    }
}
