/*
 * Holds a sedentary reminder: an on flag, a window of whole start and end hours, an int weeks, and
 * two thresholds for warning time and step count. Every field starts at false or 0, and the
 * setters store values unchanged.
 */
package com.rd.rdnordic.bean.other;

public class NordicSedentaryBean {
    private boolean check = false;  //ON/OFF
    private int startHours = 0;
    /**
     * Only whole hours are kept for this window, unlike the other schedule beans here, which also
     * store minutes.
     */
    private int endHours = 0;
    /**
     * Kept as a single int and passed through unchanged; nothing here checks or splits it.
     */
    private int weeks = 0;
    private int warnTime = 0;//Warning time threshold
    private int warnStep = 0;//Number of steps alarm threshold

    public int getEndHours() {
        return endHours;
    }

    public int getStartHours() {
        return startHours;
    }

    public int getWarnStep() {
        return warnStep;
    }

    public int getWarnTime() {
        return warnTime;
    }

    public int getWeeks() {
        return weeks;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setEndHours(int endHours) {
        this.endHours = endHours;
    }

    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public void setWarnStep(int warnStep) {
        this.warnStep = warnStep;
    }

    public void setWarnTime(int warnTime) {
        this.warnTime = warnTime;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }
}
