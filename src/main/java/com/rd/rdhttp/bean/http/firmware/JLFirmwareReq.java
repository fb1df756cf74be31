/*
 * Pairs a device model id, the PID+VID string, with the device's current firmware version; both
 * start null and have plain accessors.
 */
package com.rd.rdhttp.bean.http.firmware;

public class JLFirmwareReq {
    private String pidVid;//设备型号PID+VID
    private String version;//当前设备固件版本号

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
}
