/*
 * Weather reply holding a list of WeatherData, an updated value and a cityName.
 */
package com.rd.rdhttp.bean.http.device;

import com.rd.rdhttp.bean.other.WeatherData;
import java.util.ArrayList;
import java.util.List;

public class WeatherNowRes {
    /**
     * data starts as an empty ArrayList, so getData returns non-null on a fresh object, but
     * setData(null) can still make it null.
     */
    private List<WeatherData> data = new ArrayList<>();
    /**
     * updated is a long and reads 0 until it is set.
     */
    private long updated;
    private String cityName;

    public List<WeatherData> getData() {
        return data;
    }

    public void setData(List<WeatherData> data) {
        this.data = data;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
