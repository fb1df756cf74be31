/*
 * Holds a sedentary-reminder setting: an on flag, a start and end hour, a weeks value, a warning
 * interval and a step count, all off or zero by default.
 */
package com.rd.rdbluetooth.bean;

public class SedentaryBean {

    private boolean check = false;
    /**
     * Hours are plain ints with no range check, so start 9 and end 18 are stored as given, and an
     * end before the start is not rejected.
     */
    private int startHours = 0;
    private int endHours = 0;
    private int weeks = 0;
    private int warnTime = 0;
    private int warnStep = 0;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getStartHours() {
        return startHours;
    }

    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public int getEndHours() {
        return endHours;
    }

    public void setEndHours(int endHours) {
        this.endHours = endHours;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public int getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(int warnTime) {
        this.warnTime = warnTime;
    }

    public int getWarnStep() {
        return warnStep;
    }

    public void setWarnStep(int warnStep) {
        this.warnStep = warnStep;
    }
}
