// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the watch battery.
package com.rd.rdmtk.bean.agreement;

public class MtkBatteryBean extends MtkBean {
    private int battery, batteryLevel, batteryState;
    private boolean lowPower;

    public MtkBatteryBean() {
        super(MtkBeanEnum.Battery);
    }

    public int getBattery() {
        return battery;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public boolean isLowPower() {
        return lowPower;
    }
}
