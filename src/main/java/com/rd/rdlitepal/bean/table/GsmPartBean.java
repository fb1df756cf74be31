/*
 * Records one GSM entry as a LitePal row. Address and watchDate place it, and nearbts keeps the
 * cell details as a single string whose format this class never parses.
 */
package com.rd.rdlitepal.bean.table;

/**
 * gsm
 */
public class GsmPartBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * Gsm
     */
    private String nearbts;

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

    public String getNearbts() {
        return nearbts;
    }

    public void setNearbts(String nearbts) {
        this.nearbts = nearbts;
    }
}
