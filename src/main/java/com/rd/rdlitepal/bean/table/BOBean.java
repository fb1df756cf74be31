/*
 * Holds one blood-oxygen reading as a LitePal row. The address field ties the reading to its
 * owner, watchDate marks when it was measured, and watchBO carries the int value. Saving goes
 * through BaseDataSupport.saveToDate.
 */
package com.rd.rdlitepal.bean.table;

/**
 * 血氧
 */
public class BOBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 血氧值
     */
    private int watchBO;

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

    public int getWatchBO() {
        return watchBO;
    }

    public void setWatchBO(int watchBO) {
        this.watchBO = watchBO;
    }
}
