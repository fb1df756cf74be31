/*
 * Holds a step record for a short interval as a LitePal row, with an int step count and float
 * distance and calories, keyed by address and watchDate. As a separate class from StepBean, its
 * rows live in their own table, and nothing here adds these values into the daily totals.
 */
package com.rd.rdlitepal.bean.table;

/**
 *  第几分钟的step
 */
public class StepPartBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 步
     */
    private int watchStep;
    /**
     * 距离
     */
    private float watchDistance;
    /**
     * 卡路里
     */
    private float watchCalorie;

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

    public int getWatchStep() {
        return watchStep;
    }

    public void setWatchStep(int watchStep) {
        this.watchStep = watchStep;
    }

    public float getWatchDistance() {
        return watchDistance;
    }

    public void setWatchDistance(float watchDistance) {
        this.watchDistance = watchDistance;
    }

    public float getWatchCalorie() {
        return watchCalorie;
    }

    public void setWatchCalorie(float watchCalorie) {
        this.watchCalorie = watchCalorie;
    }
}
