/*
 * Display row for one forecast day: time, weekday, temperature and condition text, plus a flag
 * marking today.
 */
package com.example.watch.bean;

/**
 * 天气推送列表项
 */
public class WeatherBean {

    private String time;
    private String week;
    private String temp;
    private String weather;
    /**
     * Primitive boolean, so a new bean reads false until setIsToday(true) is called.
     */
    private boolean isToday;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getWeek() { return week; }
    public void setWeek(String week) { this.week = week; }
    public String getTemp() { return temp; }
    public void setTemp(String temp) { this.temp = temp; }
    public String getWeather() { return weather; }
    public void setWeather(String weather) { this.weather = weather; }
    public boolean getIsToday() { return isToday; }
    public void setIsToday(boolean isToday) { this.isToday = isToday; }
}
