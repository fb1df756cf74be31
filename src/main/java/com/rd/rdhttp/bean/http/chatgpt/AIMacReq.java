/*
 * Request carrying one deviceId string, null until setDeviceId is called.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class AIMacReq {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
