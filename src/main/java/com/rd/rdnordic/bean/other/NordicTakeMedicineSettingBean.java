/*
 * Holds an enable flag, a clock count and a list of NordicTakeMedicineClockBean entries.
 */
package com.rd.rdnordic.bean.other;

import java.util.ArrayList;

public class NordicTakeMedicineSettingBean {
    private boolean isEnable;                                           //Is the function on
    /**
     * Set separately from beans, so nothing here keeps clockNum equal to beans.size().
     */
    private int clockNum;                                                //Number of alarms
    private ArrayList<NordicTakeMedicineClockBean> beans = new ArrayList<>();//Alarm group

    public ArrayList<NordicTakeMedicineClockBean> getBeans() {
        return beans;
    }

    public int getClockNum() {
        return clockNum;
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Replaces the list reference. Passing null makes getBeans return null instead of the empty
     * list created with the object.
     */
    public void setBeans(ArrayList<NordicTakeMedicineClockBean> beans) {
        this.beans = beans;
    }

    public void setClockNum(int clockNum) {
        this.clockNum = clockNum;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
