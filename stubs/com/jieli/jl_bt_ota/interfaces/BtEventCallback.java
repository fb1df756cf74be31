// Stand-in for JieLi jl_bt_ota's BtEventCallback (the SDK is not served): Bluetooth events, no-op by default.
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

public abstract class BtEventCallback {
    public void onConnection(BluetoothDevice device, int status) {
    }
}
