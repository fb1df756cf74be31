/*
 * Holds a MET value as a LitePal row keyed by address and watchDate. watchMet is a float
 * explicitly initialised to 0f, the same value Java would give it, so a fresh bean reports 0.
 */
package com.rd.rdlitepal.bean.table;

/**
 *  met
 */
public class MetBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * met值
     */
    private float watchMet=0f;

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

    public float getWatchMet() {
        return watchMet;
    }

    public void setWatchMet(float watchMet) {
        this.watchMet = watchMet;
    }
}
