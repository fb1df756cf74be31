/*
 * Event carrying one integer value that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class AIWatchDialEvent {
    private int value;

    public AIWatchDialEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
