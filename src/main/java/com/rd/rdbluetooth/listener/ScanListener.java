/*
 * Single callback receiving each BleBase produced by an LE scan.
 */
package com.rd.rdbluetooth.listener;

import com.rd.rdbluetooth.bean.ble.BleBase;

/**
 * <p>Discription:扫描设备监听器
 */


public interface ScanListener {
    void onLeScan(BleBase bleBase);
}
