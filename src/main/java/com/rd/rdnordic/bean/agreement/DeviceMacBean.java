/*
 * Parses a device MAC frame: byte 2 becomes the type and bytes 3 to 8 are turned into a string by
 * ByteUtils.byteToMac1.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;

/*设备MAC地址*/
public class DeviceMacBean extends NordicBean {

    /**
     * mac的id
     */
    private int type = 1;

    /**
     * mac地址
     */
    private String mac;


    public DeviceMacBean(byte[] value) {
        super(NordicBeanEnum.DeviceMac);
        // Needs 9 bytes (2 leading bytes, 1 type byte and 6 MAC bytes); a shorter frame keeps type
        // 1 and a null mac.
        if (value.length < 9)
            return;
        // Masked so that a byte such as 0xFF gives 255, not -1.
        setType(value[2] & 0xFF);

        byte macBytes[] = new byte[6];

        // Copies the six bytes at offsets 3 through 8 into a new array for conversion.
        System.arraycopy(value, 3, macBytes, 0, 6);
        setMac(ByteUtils.byteToMac1(macBytes));
        LogUtils.d("DeviceMacBean type:" + type + " mac:" + mac);
    }


    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
