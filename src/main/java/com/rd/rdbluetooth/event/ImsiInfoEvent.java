/*
 * Event carrying a success flag that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class ImsiInfoEvent {
    private boolean success;

    public ImsiInfoEvent(boolean success) {
        this.success = success;
    }
}
