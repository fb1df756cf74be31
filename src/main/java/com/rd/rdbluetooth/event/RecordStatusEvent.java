/*
 * Event carrying an integer status that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class RecordStatusEvent {
    private int status;

    public RecordStatusEvent(int status) {
        this.status = status;
    }
}
