/*
 * Holds one segment of a sleep report: address, watchDate, a date string, startTime, sleepModel
 * and sleepTime. It has setters only.
 */
package com.rd.rdlitepal.bean.table;

/**
 * A segment of a night's sleep report
 */
public class SleepReportData extends BaseDataSupport {
    private String address;
    /**
     * watchDate is a long while date is a string, so the two are stored separately and not checked
     * against each other.
     */
    private long watchDate;
    private String date;
    private int startTime;
    private int sleepModel;
    private int sleepTime;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setSleepModel(int sleepModel) {
        this.sleepModel = sleepModel;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }
}
