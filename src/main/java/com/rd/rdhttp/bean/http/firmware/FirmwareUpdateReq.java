/*
 * Firmware check request with an int wareSoft and a version string; wareSoft reads 0 when never
 * set.
 */
package com.rd.rdhttp.bean.http.firmware;

public class FirmwareUpdateReq {
    private int wareSoft;
    private String version;

    public int getWareSoft() {
        return wareSoft;
    }

    public void setWareSoft(int wareSoft) {
        this.wareSoft = wareSoft;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
