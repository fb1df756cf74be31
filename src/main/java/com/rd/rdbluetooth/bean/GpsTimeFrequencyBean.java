/*
 * Mutable holder for a GPS schedule: an enable flag, a frequency, and a start and an end time,
 * each kept as separate hour and minute fields.
 */
package com.rd.rdbluetooth.bean;

public class GpsTimeFrequencyBean {
    private boolean enable;
    private int frequency;
    /**
     * Times are split into hour and minute ints with no range checks, so a value such as 25 or 60
     * passes through unchanged.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }
}
