/*
 * Event carrying an integer status that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class FourthGenerationFotaEvent {
    private int status;

    public FourthGenerationFotaEvent(int status) {
        this.status = status;
    }
}
