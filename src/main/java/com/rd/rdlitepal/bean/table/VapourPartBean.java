/*
 * Keeps an int vapour value per LitePal row with address and watchDate, laid out exactly like
 * VapourBean. Because it is a separate class, it uses a separate table, and the value defaults to
 * 0.
 */
package com.rd.rdlitepal.bean.table;

public class VapourPartBean extends BaseDataSupport {

    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 蒸汽值
     */
    private int value;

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
