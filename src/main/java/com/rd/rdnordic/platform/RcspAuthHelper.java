/*
 * Builds a `RcspAuth` instance for a single device and immediately stops authentication on it. The
 * send callback reports success without transmitting anything, and all result callbacks are empty,
 * so no outcome reaches the caller. Each call creates a new, unretained instance.
 */
package com.rd.rdnordic.platform;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.impl.RcspAuth;

public class RcspAuthHelper {
    // 创建认证对象并停止对该设备的认证
    public void startAuth(final BluetoothDevice device) {
        RcspAuth rcspAuth = new RcspAuth(new RcspAuth.IRcspAuthOp() {
            @Override
            public boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data) {
                // Returning true tells `RcspAuth` the data went out, although nothing is written
                // here.
                return true;
            }
        }, new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean isInitSuc) {

            }

            @Override
            public void onAuthSuccess(BluetoothDevice device) {

            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int code, String msg) {
            }
        });
        // The second argument is passed as false, and the instance is dropped once this call
        // returns.
        rcspAuth.stopAuth(device, false);
    }
}
