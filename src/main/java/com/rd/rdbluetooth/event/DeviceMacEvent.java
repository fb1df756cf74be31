/*
 * EventBean pairing an integer type with a MAC address string, both fixed at construction and read
 * back through getters.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

public class DeviceMacEvent extends EventBean {
    private int type;
    private String mac;

    public DeviceMacEvent(int type, String mac) {
        this.type = type;
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }
}
