// Stand-in for JieLi jl_rcsp's RcspAuth (the SDK is not served): device authentication with no device attached.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

public class RcspAuth {
    public RcspAuth(IRcspAuthOp op, OnRcspAuthListener listener) {
    }

    public void stopAuth(BluetoothDevice device, boolean notify) {
    }

    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean isInitSuc);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int code, String msg);
    }
}
