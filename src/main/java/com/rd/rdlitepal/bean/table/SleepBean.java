/*
 * Holds one sleep-state sample as a LitePal row, keyed by address and watchDate. watchSleepMode is
 * meant to carry one of the three constants below.
 */
package com.rd.rdlitepal.bean.table;

/**
 *  sleep
 */
public class SleepBean extends BaseDataSupport {
    /**
     * These are the only defined modes: 0 for awake, 1 for light sleep and 2 for deep sleep.
     * setWatchSleepMode still accepts any int.
     */
    public static final int MODE_AWAKE = 0;
    public static final int MODE_LIGHT_SLEEP = 1;
    public static final int MODE_DEEP_SLEEP = 2;
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 睡眠模式
     */
    private int watchSleepMode;



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

    public int getWatchSleepMode() {
        return watchSleepMode;
    }

    public void setWatchSleepMode(int watchSleepMode) {
        this.watchSleepMode = watchSleepMode;
    }

}
