/*
 * Carries one scanned Bluetooth LE device: a name, an address, the raw scan record, a signal
 * strength and two type flags. It passes between Android components as a Parcelable. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, or values land in
 * the wrong fields. clone gives a copy, and haveData tells whether an entry is complete enough to
 * use.
 */
package com.example.watch.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BleDeviceBean implements Cloneable, Parcelable {
    private String deviceName;
    private String deviceAddress;
    private byte[] scanRecord;
    private int rssi;
    private boolean isRtkDevice;
    private boolean isJieLiDevice;

    /**
     * Name and address start empty and scanRecord starts null, so haveData stays false until an
     * address, a scan record and a type flag are all set.
     */
    public BleDeviceBean() {
        this.deviceName = "";
        this.deviceAddress = "";
        this.isRtkDevice = false;
        this.isJieLiDevice = false;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public byte[] getScanRecord() {
        return this.scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isRtkDevice() {
        return this.isRtkDevice;
    }

    public void setRtkDevice(boolean isRtkDevice) {
        this.isRtkDevice = isRtkDevice;
    }

    public boolean isJieLiDevice() {
        return this.isJieLiDevice;
    }

    public void setJieLiDevice(boolean isJieLiDevice) {
        this.isJieLiDevice = isJieLiDevice;
    }

    public boolean haveData() {
        // True only when all three hold: a non-empty address, a non-null scanRecord, and at least
        // one of the two type flags. For example, an address with a scan record but both flags
        // false gives false.
        return !TextUtils.isEmpty(this.deviceAddress) && (this.scanRecord != null && (this.isRtkDevice || this.isJieLiDevice));
    }

    protected BleDeviceBean(Parcel in) {
        this.deviceName = in.readString();
        this.deviceAddress = in.readString();
        this.scanRecord = in.createByteArray();
        this.rssi = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        this.isRtkDevice = in.readByte() != 0;
        this.isJieLiDevice = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceAddress);
        dest.writeByteArray(this.scanRecord);
        dest.writeInt(this.rssi);
        dest.writeByte((byte) (this.isRtkDevice ? 1 : 0));
        dest.writeByte((byte) (this.isJieLiDevice ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDeviceBean> CREATOR = new Creator<BleDeviceBean>() {
        @Override
        public BleDeviceBean createFromParcel(Parcel in) {
            return new BleDeviceBean(in);
        }

        @Override
        public BleDeviceBean[] newArray(int size) {
            return new BleDeviceBean[size];
        }
    };

    @Override
    public BleDeviceBean clone() {
        try {
            // This is a shallow copy, so the clone shares the same scanRecord array and changing
            // its bytes affects both objects. Because the class implements Cloneable, the catch is
            // not reached.
            return (BleDeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
