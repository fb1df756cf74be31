/*
 * Request body for an ads configuration call, holding an app id, a firmware version and a numeric
 * type. type starts at 0, while both strings stay null until they are set.
 */
package com.rd.rdhttp.bean.http.app;

public class AdsConfigReq {

    private String app;
    private String firmwareVersion;
    private int type = 0;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
