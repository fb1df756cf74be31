/*
 * Collects device and location details for one report. mac and firmwareType come from the sole
 * constructor, while lang, countryCode, country, cityName, cityCode and ble are filled later
 * through setters and stay null otherwise. All eight fields are strings, and there is no
 * no-argument constructor.
 */
package com.rd.rdhttp.bean.http.device;

public class CustomerStatisticsBean {
    private String mac;
    private String firmwareType;
    private String lang;
    private String countryCode;
    private String country;
    private String cityName;
    private String cityCode;
    private String ble;

    /**
     * Because this is the only constructor, every instance starts with these two values. Null is
     * accepted without a check, and both values can be replaced later through their setters.
     */
    public CustomerStatisticsBean(String mac, String firmwareType) {
        this.mac = mac;
        this.firmwareType = firmwareType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getBle() {
        return ble;
    }

    public void setBle(String ble) {
        this.ble = ble;
    }
}
