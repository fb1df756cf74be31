/*
 * Event carrying an idle flag that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class PhoneStateEvent {
    private boolean idle;

    public PhoneStateEvent(boolean idle) {
        this.idle = idle;
    }
}
