/*
 * Holds the lift-wrist screen setting: an on flag, a flag for whether a time window is supported,
 * and the window's start and end as hours and minutes. Every field is false or 0 until set.
 */
package com.rd.rdnordic.bean.other;

public class NordicHandBrightBean {
    private boolean check = false;//Turn on the lift wrist screen
    /**
     * Stored independently of check. The four time fields keep their values whatever this flag
     * holds, and the setters never reset them.
     */
    private boolean isSupportTime=false;//Support time settings
    private int startHours = 0;
    private int startMinutes = 0;
    private int endHours = 0;
    private int endMinutes = 0;

    public int getEndHours() {
        return endHours;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public int getStartHours() {
        return startHours;
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isSupportTime() {
        return isSupportTime;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setEndHours(int endHours) {
        this.endHours = endHours;
    }

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }

    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }

    public void setSupportTime(boolean supportTime) {
        isSupportTime = supportTime;
    }
}
