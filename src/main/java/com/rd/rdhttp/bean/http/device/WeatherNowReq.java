/*
 * Request for weather at a location, carrying lang, mac, an int day and a project string alongside
 * the location.
 */
package com.rd.rdhttp.bean.http.device;

public class WeatherNowReq {
    private String location;
    private String lang;
    private String mac;
    /**
     * day is a primitive int, so when never set it reads 0 rather than null.
     */
    private int day;
    private String project;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
