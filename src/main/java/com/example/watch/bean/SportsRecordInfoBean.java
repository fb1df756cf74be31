/*
 * Display row for a sport record: a title plus distance, time and calorie, all kept as strings.
 */
package com.example.watch.bean;

/**
 * 首页运动记录项
 */
public class SportsRecordInfoBean {

    private String title;
    private String distance;
    /**
     * time is free text; no parsed duration or timestamp is kept alongside it.
     */
    private String time;
    private String calorie;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getCalorie() { return calorie; }
    public void setCalorie(String calorie) { this.calorie = calorie; }
}
