/*
 * Holds one day's sleep summary: a list of ReportSleepData entries, start and end times as longs,
 * deep, light and awake durations, the awake count and a date string. Values are only stored and
 * returned, and the list is never read to derive them.
 */
package com.rd.rdlitepal.bean.history;

import java.util.ArrayList;
import java.util.List;

public class SleepDayBean {

    /**
     * Starts as an empty list rather than null, so callers can iterate it before setList is
     * called.
     */
    private List<ReportSleepData> list = new ArrayList();
    private long timeStartSleep = 0;
    private long timeEndSleep = 0;
    private int timeDeepSleep = 0;
    private int timeLightSleep = 0;
    private int timeAwake = 0;
    private int awakeNumber = 0;
    /**
     * Stays null until setDate is called.
     */
    private String date;

    public void setList(List<ReportSleepData> list) {
        this.list = list;
    }

    public List<ReportSleepData> getList() {
        return list;
    }

    public long getTimeStartSleep() {
        return timeStartSleep;
    }

    public void setTimeStartSleep(long timeStartSleep) {
        this.timeStartSleep = timeStartSleep;
    }

    public long getTimeEndSleep() {
        return timeEndSleep;
    }

    public void setTimeEndSleep(long timeEndSleep) {
        this.timeEndSleep = timeEndSleep;
    }

    public int getTimeDeepSleep() {
        return timeDeepSleep;
    }

    public void setTimeDeepSleep(int timeDeepSleep) {
        this.timeDeepSleep = timeDeepSleep;
    }

    public int getTimeLightSleep() {
        return timeLightSleep;
    }

    public void setTimeLightSleep(int timeLightSleep) {
        this.timeLightSleep = timeLightSleep;
    }

    /**
     * Total sleep is light plus deep time only, with awake time left out. For example, 120 deep
     * and 300 light give 420, whatever timeAwake holds.
     */
    public int getTimeAllSleep() {
        return timeLightSleep + timeDeepSleep;
    }

    public int getAwakeNumber() {
        return awakeNumber;
    }

    public void setAwakeNumber(int awakeNumber) {
        this.awakeNumber = awakeNumber;
    }

    public int getTimeAwake() {
        return timeAwake;
    }

    public void setTimeAwake(int timeAwake) {
        this.timeAwake = timeAwake;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns this so the date can be set in a chained call, unlike the other setters, which
     * return void.
     */
    public SleepDayBean setDate(String date) {
        this.date = date;
        return this;
    }
}
