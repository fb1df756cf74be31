/*
 * Entry point whose start method initialises the RDBluetoothLeService singleton.
 */
package com.rd.rdbluetooth.main;

import android.content.Context;

public class RDServiceCommand {

    public static void start(Context context) {
        RDBluetoothLeService.getInstance().init();
    }
}
