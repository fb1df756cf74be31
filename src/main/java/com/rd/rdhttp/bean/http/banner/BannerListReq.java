/*
 * Request body for a banner list. app defaults to "1" and deviceType to "HOME", so an instance
 * built without any setter calls still carries both values.
 */
package com.rd.rdhttp.bean.http.banner;

public class BannerListReq {

    private String app = "1";
    private String deviceType = "HOME";

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
