/*
 * Event carrying an integer command that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class WatchControl3DNaviEvent {
    private int command;

    public WatchControl3DNaviEvent(int command) {
        this.command = command;
    }
}
