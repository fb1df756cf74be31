/*
 * Holds one weather record as a flat set of fields with a getter and setter for each. Temperatures
 * and wind speed are strings, so any unit or formatting comes from the code that fills them.
 * humidity, uv and windDir are ints that read 0 when unset, and that value cannot be told apart
 * from a real reading of zero.
 */
package com.rd.rdhttp.bean.other;

public class WeatherData {
    /**
     * date is a free-form string; nothing in this class parses or validates it.
     */
    private String date;
    private String location;
    private String condCode;
    private String tmp;
    private String tmpMax;
    private String tmpMin;
    private int humidity;
    private int uv;
    private int windDir;
    private String windSpeed;
    /**
     * sr, ss, mr, ms and mp are opaque strings that are only copied in and out.
     */
    private String sr;
    private String ss;
    private String mr;
    private String ms;
    private String mp;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCondCode() {
        return condCode;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public int getWindDir() {
        return windDir;
    }

    public void setWindDir(int windDir) {
        this.windDir = windDir;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getMr() {
        return mr;
    }

    public void setMr(String mr) {
        this.mr = mr;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }
}
