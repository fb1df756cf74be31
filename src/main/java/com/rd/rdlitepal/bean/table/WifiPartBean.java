/*
 * Records one Wi-Fi entry as a LitePal row. Address and watchDate place it, and wifis holds the
 * network details as one string, so any list inside it must be encoded and decoded by the caller.
 */
package com.rd.rdlitepal.bean.table;

public class WifiPartBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * wifi信息
     */
    private String wifis;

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

    public String getWifis() {
        return wifis;
    }

    public void setWifis(String wifis) {
        this.wifis = wifis;
    }
}
