// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): an alarm clock to send.
package com.rd.rdmtk.bean.send;

public class MtkClockBean {
    private int hours, minutes, weeks, ring, alertType, type;
    private boolean clockCheck;

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setClockCheck(boolean clockCheck) {
        this.clockCheck = clockCheck;
    }

    public void setType(int type) {
        this.type = type;
    }
}
