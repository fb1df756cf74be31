/*
 * Carries the integer connection state that ServiceCommand posts on EventBus when the SDK reports
 * a device state change.
 */
package com.example.watch.event;

public class BleStateEvent {
    public int state;

    public BleStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
