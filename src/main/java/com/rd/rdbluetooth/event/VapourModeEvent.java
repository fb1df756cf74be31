/*
 * Event carrying an integer mode that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class VapourModeEvent {
    private int mode;

    public VapourModeEvent(int mode) {
        this.mode = mode;
    }
}
