/*
 * Holds one heart-rate sample as a LitePal row, identified by address and watchDate, with
 * watchHeartRate as the int value. None of the fields has an initialiser, so address is null and
 * the numbers are zero until set.
 */
package com.rd.rdlitepal.bean.table;

/**
 *  heart
 */
public class HeartRateBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 心跳值
     */
    private int watchHeartRate;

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

    public int getWatchHeartRate() {
        return watchHeartRate;
    }

    public void setWatchHeartRate(int watchHeartRate) {
        this.watchHeartRate = watchHeartRate;
    }
}
