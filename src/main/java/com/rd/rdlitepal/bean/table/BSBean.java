/*
 * Holds one blood-sugar reading as a LitePal row with its address and watchDate. Unlike the int
 * readings in the sibling beans, watchBs is a float, so fractional values are kept.
 */
package com.rd.rdlitepal.bean.table;

/**
 * bs
 */
public class BSBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 血糖值
     */
    private float watchBs;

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

    public float getWatchBs() {
        return watchBs;
    }

    public void setWatchBs(float watchBs) {
        this.watchBs = watchBs;
    }
}
