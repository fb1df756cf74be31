/*
 * Holds one blood-pressure reading as a LitePal row, keyed by address and the watchDate timestamp,
 * with the high and low values in watchHp and watchLp. Inheriting from BaseDataSupport adds the
 * update time and the merge and sync flags.
 */
package com.rd.rdlitepal.bean.table;

/**
 * 血压
 */
public class BPBean extends BaseDataSupport {

    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 高压
     */
    private int watchHp;
    /**
     * 低压
     */
    private int watchLp;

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

    public int getWatchHp() {
        return watchHp;
    }

    public void setWatchHp(int watchHp) {
        this.watchHp = watchHp;
    }

    public int getWatchLp() {
        return watchLp;
    }

    public void setWatchLp(int watchLp) {
        this.watchLp = watchLp;
    }
}
