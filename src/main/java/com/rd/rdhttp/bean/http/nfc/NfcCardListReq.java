/*
 * Two string fields with defaults, app "1" and deviceType "NFC", so a new instance already has
 * both values before any setter is called.
 */
package com.rd.rdhttp.bean.http.nfc;

/**
 * Nfc卡列表接口请求参数
 */
public class NfcCardListReq {

    private String app = "1"; //项目类型

    private String deviceType = "NFC";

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
