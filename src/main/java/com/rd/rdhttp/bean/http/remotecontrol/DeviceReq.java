/*
 * Request that pairs an ak value with a modelid, both strings that stay null until set.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class DeviceReq {
    private String ak;
    private String modelid;

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }
}
