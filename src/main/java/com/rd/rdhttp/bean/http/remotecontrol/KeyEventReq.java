/*
 * Request made of three strings, ak, deviceid and keyid. Each one stays null until its setter
 * runs, and nothing here checks that they are all filled.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class KeyEventReq {
    private String ak;
    private String deviceid;
    private String keyid;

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

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }
}
