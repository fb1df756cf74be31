/*
 * Plain holder for one WeatherBean2 forecast point: a time in milliseconds, whole-number
 * temperature and humidity, and a weather code. All values are stored as given, with no checks.
 */
package com.rd.rdnordic.bean.agreement;

public class WeatherPoint {
    private long timeMillis;
    private int temp;
    private int humidity;
    private int code;

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getTemp() {
        return temp;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
