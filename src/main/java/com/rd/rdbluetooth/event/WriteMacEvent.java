/*
 * EventBean carrying a success flag that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

public class WriteMacEvent extends EventBean {
    private boolean success;

    public WriteMacEvent(boolean success) {
        this.success = success;
    }
}
