/*
 * Holds a cycle setting: an enable flag, a start date split into year, month and day,
 * continuousDay, cycle, menBefRemindDay, ovuBefRemindDay, and a reminder time of day as hour and
 * minute. Every field starts at false or 0. The setters store values unchanged, so no date
 * validity or range check happens here.
 */
package com.rd.rdnordic.bean.other;

public class NordicMenstrualBean {
    private boolean isEnable=false;
    /**
     * A start date of year 0, month 0 and day 0 is the default until the setters run. A reader
     * that checks these before setting them therefore gets zeros rather than a real date.
     */
    private int startYear=0;
    private int startMonth=0;
    private int startDay = 0;
    private int continuousDay =0;
    private int cycle=0;
    private int menBefRemindDay = 0;
    private int ovuBefRemindDay = 0;
    /**
     * Hour and minute are stored as given; for example, 25 or 60 would be accepted without
     * complaint.
     */
    private int remindHour =0;
    private int remindMinute =0;

    public int getContinuousDay() {
        return continuousDay;
    }

    public int getCycle() {
        return cycle;
    }

    public int getMenBefRemindDay() {
        return menBefRemindDay;
    }

    public int getOvuBefRemindDay() {
        return ovuBefRemindDay;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public int getRemindMinute() {
        return remindMinute;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartYear() {
        return startYear;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setContinuousDay(int continuousDay) {
        this.continuousDay = continuousDay;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    /**
     * Only the flag changes. The date, reminder and day fields keep their values when this is
     * turned off.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setMenBefRemindDay(int menBefRemindDay) {
        this.menBefRemindDay = menBefRemindDay;
    }

    public void setOvuBefRemindDay(int ovuBefRemindDay) {
        this.ovuBefRemindDay = ovuBefRemindDay;
    }

    public void setRemindHour(int remindHour) {
        this.remindHour = remindHour;
    }

    public void setRemindMinute(int remindMinute) {
        this.remindMinute = remindMinute;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }
}
