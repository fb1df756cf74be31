/*
 * EventBean carrying a battery reading: a battery value, a level, a state code, a low-power flag
 * and a batteryGetted flag, each set separately after the event is created.
 */
package com.rd.rdbluetooth.bean.event;

public class BatteryEvent extends EventBean {
    private int battery;
    private int batteryLevel;
    private int batteryState;
    private boolean lowPower;
    private boolean batteryGetted;

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public void setBatteryGetted(boolean batteryGetted) {
        this.batteryGetted = batteryGetted;
    }
}
