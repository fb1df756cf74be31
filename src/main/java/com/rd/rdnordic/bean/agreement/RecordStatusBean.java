/*
 * Reads a record status reply, taking byte 3 as an unsigned status. Replies under 4 bytes leave
 * the status at 0.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class RecordStatusBean extends NordicBean {

    private int status = 0;


    public RecordStatusBean(byte[] data) {
        super(NordicBeanEnum.RecordStatus);
        if (data.length < 4) {
            return;
        }

        status = data[3] & 0xff;
    }

    public int getStatus() {
        return status;
    }
}
