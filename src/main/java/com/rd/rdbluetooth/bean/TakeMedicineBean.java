/*
 * Holds a medicine-reminder setting: an enable flag, a clock count and the list of reminder
 * clocks.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdnordic.bean.other.NordicTakeMedicineClockBean;

import java.util.ArrayList;

/**
 * 吃药提醒
 */
public class TakeMedicineBean {

    private boolean isEnable ;
    /**
     * Set on its own, and nothing here keeps it in step with beans.size().
     */
    private int clockNum;
    private ArrayList<NordicTakeMedicineClockBean> beans = new ArrayList<>();

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getClockNum() {
        return clockNum;
    }

    public void setClockNum(int clockNum) {
        this.clockNum = clockNum;
    }

    public ArrayList<NordicTakeMedicineClockBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<NordicTakeMedicineClockBean> beans) {
        this.beans = beans;
    }
}
