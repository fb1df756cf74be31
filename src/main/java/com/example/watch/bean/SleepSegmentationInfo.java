/*
 * Stores only a start for each segment; the class carries no end time or duration of its own.
 */
package com.example.watch.bean;

/**
 * 睡眠分段: type为睡眠状态, startTime为该状态开始时间
 */
public class SleepSegmentationInfo {

    private Integer type;
    private String startTime;

    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}
