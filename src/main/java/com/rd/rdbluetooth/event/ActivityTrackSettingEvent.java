/*
 * Event carrying a changed flag that is set once through the constructor.
 */
package com.rd.rdbluetooth.event;

public class ActivityTrackSettingEvent {
    private boolean changed;

    public ActivityTrackSettingEvent(boolean changed) {
        this.changed = changed;
    }
}
