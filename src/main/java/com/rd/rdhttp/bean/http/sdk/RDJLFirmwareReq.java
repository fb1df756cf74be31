/*
 * Carries the same pidVid and version pair as JLFirmwareReq, plus an application id and a token.
 * Those two live in fields b and t, but their accessors are named getApplicationId,
 * setApplicationId, getToken and setToken, so callers must use those names.
 */
package com.rd.rdhttp.bean.http.sdk;

public class RDJLFirmwareReq {
    private String pidVid;//设备型号PID+VID
    private String version;//当前设备固件版本号
    private String b;//applicationId
    private String t;//token

    public String getPidVid() {
        return pidVid;
    }

    public void setPidVid(String pidVid) {
        this.pidVid = pidVid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApplicationId() {
        return b;
    }

    public void setApplicationId(String b) {
        this.b = b;
    }

    public String getToken() {
        return t;
    }

    public void setToken(String t) {
        this.t = t;
    }
}
