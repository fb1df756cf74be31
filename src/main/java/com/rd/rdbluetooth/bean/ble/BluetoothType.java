/*
 * Lists two Bluetooth profile kinds, GATT and A2DP.
 */
package com.rd.rdbluetooth.bean.ble;

public enum BluetoothType {
    GATT,
    A2DP
}
