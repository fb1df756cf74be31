/*
 * Holds a single received flag that defaults to false and is changed through setReceived.
 */
package com.rd.rdbluetooth.bean;

public class FirmversionBean {
    private boolean received;

    public void setReceived(boolean received) {
        this.received = received;
    }
}
