package com.rd.rdnordic.bean.agreement;

/**
 * The remote-control device kinds the watch supports (bit masks) and how many it can keep.
 */
public class RemoteControlSupportDevice {
    private byte supportDevicesH;
    private byte supportDevicesL;
    private int maxNum;

    public RemoteControlSupportDevice() {
    }

    public RemoteControlSupportDevice(byte supportDevicesH, byte supportDevicesL, int maxNum) {
        this.supportDevicesH = supportDevicesH;
        this.supportDevicesL = supportDevicesL;
        this.maxNum = maxNum;
    }
}
