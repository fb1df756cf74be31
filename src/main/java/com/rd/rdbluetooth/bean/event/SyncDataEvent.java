/*
 * EventBean holding a state, a type and a schedule, all fixed at construction; only state has a
 * getter.
 */
package com.rd.rdbluetooth.bean.event;

public class SyncDataEvent extends EventBean {
    private int state;
    private int type;
    private int schedule;

    public SyncDataEvent(int state, int type, int schedule) {
        this.state = state;
        this.type = type;
        this.schedule = schedule;
    }

    public int getState() {
        return state;
    }
}
