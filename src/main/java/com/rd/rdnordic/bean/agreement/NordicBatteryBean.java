/*
 * Reads battery percentage and state from elements 2 and 3, then maps the percentage to a level
 * from 0 to 5.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicBatteryBean extends NordicBean {
    private int battery;
    private int batteryState;
    private int batteryLevel;

    public NordicBatteryBean(int[] intArray) {
        super(NordicBeanEnum.Battery);
        if(intArray.length<4){
            return;
        }
        battery=intArray[2];
        batteryState=intArray[3];
        // Each band uses an inclusive upper bound: 5 gives level 0, 6 and 25 give 1, 26 gives 2,
        // and anything above 85 gives 5.
        if(battery<=5){
            batteryLevel=0;
        }else if(battery<=25){
            batteryLevel=1;
        }else if(battery<=45){
            batteryLevel=2;
        }else if(battery<=65){
            batteryLevel=3;
        }else if(battery<=85){
            batteryLevel=4;
        }else {
            batteryLevel=5;
        }
    }

    // 电池1-100
    public int getBattery() {
        return battery;
    }

    // 0 代表电池电量不足:0%~5%
    // 1 电池电量少	:6%-25%
    // 2 电池电量中  ; 26%-45%
    // 3 电池电量良好  :46%-65%
    // 4 电池电量多 :66%-85%
    // 5 电池电量很充足 :86%-100%
    public int getBatteryLevel() {
        return batteryLevel;
    }

    // 电池状态
    public int getBatteryState() {
        return batteryState;
    }

    /**
     * Counts as low power only when the state is 0 and the percentage is 15 or less; any other
     * state is never low.
     */
    public boolean isLowPower() {
        return  (batteryState == 0) && (battery <= 15) ;
    }

    /**
     * Setters change their field alone, so setBattery does not recompute batteryLevel.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
