/*
 * Stores one temperature reading as a LitePal row with address and watchDate. watchTemp is a float
 * with no unit fixed here and defaults to 0 until set.
 */
package com.rd.rdlitepal.bean.table;

/**
 * temp
 */
public class TempBean extends BaseDataSupport {

    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 温度值
     */
    private float watchTemp;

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

    public float getWatchTemp() {
        return watchTemp;
    }

    public void setWatchTemp(float watchTemp) {
        this.watchTemp = watchTemp;
    }
}
