/*
 * Event carrying a changed flag that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class RemoteControlListEvent {
    private boolean changed;

    public RemoteControlListEvent(boolean changed) {
        this.changed = changed;
    }
}
