package com.rd.rdnordic.bean.agreement;

import java.util.List;

/**
 * One record of the all-day GPS data (AllDayGpsBean): a GPS point (type 1), Wi-Fi MACs (type 2) or base stations (type 3).
 */
public class NordicGpsPartBean extends WeatherBean2 {

    public long getTime() {
        return getUpdateTime();
    }

    public int getType() {
        return getWeatherType();
    }

    public int getAtitude() {
        return getForecastDays();
    }

    public double getLatitude() {
        return getTemperature();
    }

    public double getLongitude() {
        return getWindSpeed();
    }

    public List<String> getMacs() {
        return getAlerts();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<BaseStationInfo> getBaseStationInfos() {
        return (List) getForecasts();
    }
}
