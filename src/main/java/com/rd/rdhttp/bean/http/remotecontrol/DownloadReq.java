/*
 * Request that pairs an ak value with a deviceid, both strings that stay null until set.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class DownloadReq {
    private String ak;
    private String deviceid;

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
