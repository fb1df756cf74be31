// Stand-in for Realtek's rtk-dfu UsbCallback (the SDK is not served): USB DFU connection events, no-op by default.
package com.realsil.sdk.dfu.usb.connection;

public class UsbCallback {
    public void onConnectionStateChanged(int state) {
    }

    public void onDataReceived(byte[] data) {
    }
}
