/*
 * Reply carrying one mac string, null until it is set.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class AIMacRes {
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
