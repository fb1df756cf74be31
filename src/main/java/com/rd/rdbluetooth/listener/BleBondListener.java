/*
 * Callback reporting a Bluetooth device with a boolean bond status.
 */
package com.rd.rdbluetooth.listener;

import android.bluetooth.BluetoothDevice;

/**
 * <p>Discription:连接设备绑定监听器
 */
public interface BleBondListener {
    void onBleBondStatus(BluetoothDevice device, boolean status);
}
