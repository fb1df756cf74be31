/*
 * Wraps one int state code, set at construction; the three constants name codes, but any int is
 * accepted and the public field stays reassignable.
 */
package com.example.watch.event;

public class OtherEvent {

    public static final int EVEN_FIRMWARE_FAIL = 1001;
    public static final int STATE_SINGLE_WATCH_DIAL = 1002;
    public static final int STATE_MENSTRUAL_CYCLE_CHANGE = 1003;

    public int state;
    public OtherEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
