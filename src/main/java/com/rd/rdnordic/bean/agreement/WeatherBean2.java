/*
 * Plain weather data holder with an update time, wind speed, temperature, a type code, alert
 * texts, a forecast day count and a list of WeatherPoint forecasts. Nothing here checks that
 * forecastDays matches the size of the forecast list. The alert and forecast lists stay null until
 * set.
 */
package com.rd.rdnordic.bean.agreement;

import java.util.List;

public class WeatherBean2 {

    /**
     * Codes that weatherType may take; setWeatherType does not restrict it to these values.
     */
    public final static int TYPE_SUNNY = 1;
    public final static int TYPE_CLOUDY = 2;
    public final static int TYPE_RAINY = 3;

    private long updateTime;
    private double windSpeed;

    private double temperature;

    //天气类型
    private int weatherType;

    //天气警告
    private List<String> alerts;


    private int forecastDays;

    private List<WeatherPoint> forecasts;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public List<String> getAlerts() {
        return alerts;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public int getForecastDays() {
        return forecastDays;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public void setForecastDays(int forecastDays) {
        this.forecastDays = forecastDays;
    }

    public void setAlerts(List<String> alerts) {
        this.alerts = alerts;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public List<WeatherPoint> getForecasts() {
        return forecasts;
    }

    public void setForecasts(List<WeatherPoint> forecasts) {
        this.forecasts = forecasts;
    }
}
