/*
 * Holds one sleep segment's start time, sleepModel, sleepTime and percent. It has setters but no
 * getters.
 */
package com.rd.rdlitepal.bean.history;

public class ReportSleepData {
    private int startTime;
    private int sleepModel;
    private int sleepTime;
    private double percent;

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setSleepModel(int sleepModel) {
        this.sleepModel = sleepModel;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
