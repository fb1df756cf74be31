package com.rd.rdhttp.bean.http.device;

public class DeviceRegisterRes {
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
