/*
 * Event carrying an integer state that is fixed at construction and readable through getState.
 */
package com.rd.rdbluetooth.event;

public class MySqlEvent {
    private int state;

    public MySqlEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
