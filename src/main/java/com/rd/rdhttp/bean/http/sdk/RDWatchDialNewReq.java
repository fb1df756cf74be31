/*
 * Repeats the watch dial query fields with the same defaults: empty screen size, screen type and
 * language, major version "1", and device and angle types 0. It adds an application id and a
 * token, held in b and t and reached through getApplicationId and getToken.
 */
package com.rd.rdhttp.bean.http.sdk;

public class RDWatchDialNewReq {

    private String screenSize = "";
    private String screenType = "";
    private String majorVersion = "1";
    private int deviceType = 0;
    private int angleType = 0;
    private String lang = "";
    /**
     * Has no initializer, so unlike the fields above it stays null until setApplicationId runs; t
     * behaves the same way with setToken.
     */
    private String b;//applicationId
    private String t;//token

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getAngleType() {
        return angleType;
    }

    public void setAngleType(int angleType) {
        this.angleType = angleType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getApplicationId() {
        return b;
    }

    public void setApplicationId(String b) {
        this.b = b;
    }

    public String getToken() {
        return t;
    }

    public void setToken(String t) {
        this.t = t;
    }
}
