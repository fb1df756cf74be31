/*
 * Reads a notification record type reply. Byte 2 is the type, and bytes 3 and 4 form a big-endian
 * 16-bit length that is halved into maxLength. For example, 0x00 and 0x64 give 100 and a maxLength
 * of 50, and odd lengths round down.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 智能手环通知记录类型
 */
public class WatchRecordTypeBean extends NordicBean {
    private int type;
    private int maxLength;

    public WatchRecordTypeBean(byte[] data) {
        super(NordicBeanEnum.WatchRecordType);
        if (data.length < 5) {
            return;
        }

        type = data[2] & 0xff;
        int length = ((data[3] << 8) & 0xff00) | (data[4] & 0xff);
        maxLength = (length / 2);

    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getType() {
        return type;
    }
}
