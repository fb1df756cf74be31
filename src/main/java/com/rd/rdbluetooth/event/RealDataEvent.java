/*
 * EventBean wrapping a raw byte array and returning that same reference without copying it.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

public class RealDataEvent extends EventBean {
    private byte[] data;

    public RealDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
