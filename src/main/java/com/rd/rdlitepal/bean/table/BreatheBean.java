/*
 * Holds one breathing record as a LitePal row. Address and watchDate locate the record, and
 * breatheTime holds an int duration whose unit is not fixed by this class.
 */
package com.rd.rdlitepal.bean.table;

/**
 * breathe
 */
public class BreatheBean extends BaseDataSupport {

    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 呼吸时间
     */
    private int breatheTime;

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

    public int getBreatheTime() {
        return breatheTime;
    }

    public void setBreatheTime(int breatheTime) {
        this.breatheTime = breatheTime;
    }
}
