// Stand-in for Realtek's rtk-dfu UsbConnection (the SDK is not served): no USB DFU device is attached, so it stays disconnected.
package com.realsil.sdk.dfu.usb.connection;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class UsbConnection {
    private static UsbConnection instance;
    private final CopyOnWriteArrayList<UsbCallback> callbacks = new CopyOnWriteArrayList<>();

    public static synchronized UsbConnection getInstance(Context context) {
        if (instance == null) instance = new UsbConnection();
        return instance;
    }

    public void registerCallback(UsbCallback callback) {
        if (callback != null) callbacks.addIfAbsent(callback);
    }

    public int connect(String address, int inEndPoint, int outEndPoint) {
        for (UsbCallback c : callbacks) c.onConnectionStateChanged(0);
        return 0;
    }

    public void disconnect() {
    }

    public boolean writeData(byte[] data, int size) {
        return false;
    }

    public boolean sendCommand(int type, byte[] value) {
        return false;
    }
}
