/*
 * Holds an on/off flag, a start time and an end time of day kept as separate hours and minutes,
 * and a timeInterval. Every field starts at false or 0. The setters store values as given; nothing
 * checks that the hours and minutes are in range or that the end comes after the start.
 */
package com.rd.rdnordic.bean.other;

public class NordicAutoHeartBean {
    private boolean check = false;
    private int startHours = 0;
    private int startMinutes = 0;
    private int endHours = 0;
    private int endMinutes = 0;
    /**
     * Stays 0 until setTimeInterval is called, so a fresh object reports a zero interval whether
     * or not check is on.
     */
    private int timeInterval = 0;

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

    public int getTimeInterval() {
        return timeInterval;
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

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }

    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
