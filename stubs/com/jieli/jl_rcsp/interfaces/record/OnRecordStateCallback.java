// Stand-in for JieLi jl_rcsp's OnRecordStateCallback (the SDK is not served).
package com.jieli.jl_rcsp.interfaces.record;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.RecordState;

public interface OnRecordStateCallback {
    void onRecordStateChange(BluetoothDevice device, RecordState state);
}
