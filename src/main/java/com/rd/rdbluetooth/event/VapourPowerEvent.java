/*
 * Event carrying a current power value that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class VapourPowerEvent {
    private int currentPower;

    public VapourPowerEvent(int currentPower) {
        this.currentPower = currentPower;
    }
}
