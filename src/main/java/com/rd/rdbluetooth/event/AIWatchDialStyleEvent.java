/*
 * Event exposing a changed flag that stays at its default of false.
 */
package com.rd.rdbluetooth.event;

public class AIWatchDialStyleEvent {
    private boolean changed;

    public boolean isChanged() {
        return changed;
    }
}
