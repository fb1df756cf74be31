/*
 * Callback base for connection, data, MTU and notification events; every method is an empty
 * default, so a subclass overrides only the events it needs.
 */
package com.rd.blelibrary.listener;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.UUID;

public abstract class BLEListener {

    public void onConnectChange(BluetoothDevice bluetoothDevice, int newState) {

    }

    public void onReceiveData(BluetoothDevice bluetoothDevice, UUID uuid,byte[] bytes) {
    }


    public void onMtuChange(BluetoothGatt bluetoothGatt,int mtu,int newState){

    }

    public void notifyDeviceEnableNotification(int isStart){

    }
}
