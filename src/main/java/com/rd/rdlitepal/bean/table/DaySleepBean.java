/*
 * Summarises one day of sleep as a LitePal row, found by the date string, the ym string and
 * address. Start and end times are long timestamps, while the deep, light and awake durations and
 * the awake count are ints. All of these numbers default to zero.
 */
package com.rd.rdlitepal.bean.table;

/**
 * 那天的date睡眠
 */
public class DaySleepBean extends BaseDataSupport {

    /**
     * 实际日期
     */
    private String date;
    private String ym;
    /**
     * 用户id
     */
    private String address;
    /**
     * 开始上床时间
     */
    private long timeStartSleep = 0;
    /**
     * 起床时间
     */
    private long timeEndSleep = 0;
    /**
     * 深睡
     */
    private int timeDeepSleep = 0;
    /**
     * 浅睡
     */
    private int timeLightSleep = 0;

    private int timeAwake = 0;

    private int awakeNumber = 0;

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

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    /**
     * Total sleep is derived rather than stored: light plus deep, with timeAwake left out. For
     * example, 240 light and 90 deep give 330, whatever timeAwake holds.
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Unlike the other setters, this one returns this so calls can be chained, as in new
     * DaySleepBean().setDate(d).saveToDate().
     */
    public DaySleepBean setDate(String date) {
        this.date = date;
        return this;
    }
}
