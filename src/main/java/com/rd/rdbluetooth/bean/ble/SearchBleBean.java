/*
 * Pairs a BleBase with a raw scan record byte array, keeping the array reference exactly as it was
 * passed in.
 */
package com.rd.rdbluetooth.bean.ble;

public class SearchBleBean {
    private BleBase bleBase;
    private byte[] scanRecord;

    public BleBase getBleBase() {
        return bleBase;
    }

    public void setBleBase(BleBase bleBase) {
        this.bleBase = bleBase;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
