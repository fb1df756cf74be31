package com.rd.rdnordic.bean.agreement;

/**
 * A mobile base station seen by the watch (AllDayGpsBean, type 3).
 */
public class BaseStationInfo extends WeatherPoint {

    public int getMcc() {
        return getCode();
    }

    public int getMnc() {
        return getTemp();
    }

    public int getLac() {
        return getHumidity();
    }

    public long getCellid() {
        return getTimeMillis();
    }
}
