/*
 * Request that sends a firmwareVersion and a mac as two strings; both default to null, and neither
 * is formatted or validated here.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduChatGPTTokenReq {
    private String firmwareVersion;
    private String mac;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
