/*
 * Parses a frame of at least five bytes into a remaining capacity and a remaining wick value;
 * shorter frames leave both at zero.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class DeviceVapourRemainingBean extends NordicBean {
    private int remainingVapour;  //剩余容量
    private int remainingMum;//剩余棉芯

    public DeviceVapourRemainingBean(byte[] bytes) {
        super(NordicBeanEnum.RecordStatus);
        this.remainingVapour = 0;
        this.remainingMum = 0;
        if (bytes.length<5){
            return;
        }
        // Big-endian 16-bit value from bytes 2 and 3, e.g. 0x01,0x2C gives 300.
        remainingVapour = ((bytes[2] << 8) & 0xFF00) | (bytes[3] & 0xFF);
        remainingMum = bytes[4] & 0xFF;

    }

    public int getRemainingMum() {
        return remainingMum;
    }

    public int getRemainingVapour() {
        return remainingVapour;
    }
}
