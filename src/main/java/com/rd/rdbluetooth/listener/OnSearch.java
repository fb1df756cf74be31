/*
 * Callback pair delivering each scanned BleBase and a disconnect signal.
 */
package com.rd.rdbluetooth.listener;

import com.rd.rdbluetooth.bean.ble.BleBase;

public interface OnSearch {
    void onLeScan(BleBase bleBase);

    void onLeDisconnect();
}
