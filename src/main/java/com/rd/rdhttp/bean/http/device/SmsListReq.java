/*
 * Carries a firmware version and a language string; both start null and are read and written only
 * through the plain getters and setters.
 */
package com.rd.rdhttp.bean.http.device;

public class SmsListReq {
    private String firmwareVersion;//固件版本
    private String lang;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
