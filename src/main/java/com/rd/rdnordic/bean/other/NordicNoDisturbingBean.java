/*
 * An on/off flag with a start time and an end time, each kept as separate hour and minute ints.
 * Everything starts at zero and off, so a fresh bean reads as disabled, 00:00 to 00:00.
 */
package com.rd.rdnordic.bean.other;

public class NordicNoDisturbingBean {
    private boolean check = false;
    private int startHours = 0;
    private int startMinutes = 0;
    private int endHours = 0;
    private int endMinutes = 0;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getStartHours() {
        return startHours;
    }

    /**
     * Setters store values as given, with no range check on hours or minutes.
     */
    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }

    public int getEndHours() {
        return endHours;
    }

    public void setEndHours(int endHours) {
        this.endHours = endHours;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }
}
