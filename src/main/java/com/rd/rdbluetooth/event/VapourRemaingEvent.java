/*
 * Event carrying a remaining vapour amount and a remaining count, both fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class VapourRemaingEvent {
    private int remainingVapour;
    private int remainingNum;

    public VapourRemaingEvent(int remainingVapour, int remainingNum) {
        this.remainingVapour = remainingVapour;
        this.remainingNum = remainingNum;
    }
}
