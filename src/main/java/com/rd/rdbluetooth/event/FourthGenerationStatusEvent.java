/*
 * Event carrying an integer status that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class FourthGenerationStatusEvent {
    private int status;

    public FourthGenerationStatusEvent(int status) {
        this.status = status;
    }
}
