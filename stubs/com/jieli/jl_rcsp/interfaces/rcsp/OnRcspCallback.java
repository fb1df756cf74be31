// Stand-in for JieLi jl_rcsp's OnRcspCallback (the SDK is not served): RCSP events, no-op by default.
package com.jieli.jl_rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.CommandBase;

public abstract class OnRcspCallback {
    public void onRcspCommand(BluetoothDevice device, CommandBase command) {
    }
}
