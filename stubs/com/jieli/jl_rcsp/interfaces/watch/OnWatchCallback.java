// Stand-in for JieLi jl_rcsp's OnWatchCallback (the SDK is not served): watch events, no-op by default.
package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;

public abstract class OnWatchCallback {
    public void onConnectStateChange(BluetoothDevice device, int status) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    public void onResourceUpdateUnfinished(BluetoothDevice device) {
    }

    public void onWatchSystemInit(int code) {
    }

    public void onNetworkModuleException(BluetoothDevice device, NetworkInfo info) {
    }
}
