/*
 * Holds a power range given by minPower and maxPower, a count num, a list of power values and the
 * current power, all filled through setters.
 */
package com.rd.rdbluetooth.bean;

import java.util.List;

public class VapourPowerBean {
    private int minPower;
    private int maxPower;
    private int num;
    private List<Integer> powers;
    private int currentPower;

    public void setMinPower(int minPower) {
        this.minPower = minPower;
    }

    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * bean.
     */
    public void setPowers(List<Integer> powers) {
        this.powers = powers;
    }

    public void setCurrentPower(int currentPower) {
        this.currentPower = currentPower;
    }
}
