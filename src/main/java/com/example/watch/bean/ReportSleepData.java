/*
 * Holds one sleep summary: identifying strings, the sleep date, and hour and minute counts for the
 * deep, light, rem and awake stages. It also holds an awake count, a total, and sleep and wake
 * times kept as strings. There is no logic beyond getters and setters. Its seventeen fields match
 * the records read back in SleepRecordsInfo, which add only id and createTime.
 */
package com.example.watch.bean;

public class ReportSleepData {

    private String dataInfo;
    private String deviceId;
    private String patientId;
    private String sleepDate;
    /**
     * Each duration is split across an Hour and a Minute field that the class never combines or
     * normalises. Nothing keeps minutes below 60 or checks that the stage values add up to the
     * total.
     */
    private Integer deepSleepHour;
    private Integer deepSleepMinute;
    private Integer lightSleepHour;
    private Integer lightSleepMinute;
    private Integer remSleepHour;
    private Integer remSleepMinute;
    private Integer awakeHour;
    private Integer awakeMinute;
    /**
     * Holds a count rather than a duration. Like every Integer field here it is null until set,
     * and unboxing a null into an int throws NullPointerException.
     */
    private Integer awakeCount;
    private Integer totalSleepHour;
    private Integer totalSleepMinute;
    /**
     * Sleep and wake times, like sleepDate, are plain strings with no parsing or format check.
     */
    private String sleepTime;
    private String wakeTime;

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public Integer getDeepSleepHour() {
        return deepSleepHour;
    }

    public void setDeepSleepHour(Integer deepSleepHour) {
        this.deepSleepHour = deepSleepHour;
    }

    public Integer getDeepSleepMinute() {
        return deepSleepMinute;
    }

    public void setDeepSleepMinute(Integer deepSleepMinute) {
        this.deepSleepMinute = deepSleepMinute;
    }

    public Integer getLightSleepHour() {
        return lightSleepHour;
    }

    public void setLightSleepHour(Integer lightSleepHour) {
        this.lightSleepHour = lightSleepHour;
    }

    public Integer getLightSleepMinute() {
        return lightSleepMinute;
    }

    public void setLightSleepMinute(Integer lightSleepMinute) {
        this.lightSleepMinute = lightSleepMinute;
    }

    public Integer getRemSleepHour() {
        return remSleepHour;
    }

    public void setRemSleepHour(Integer remSleepHour) {
        this.remSleepHour = remSleepHour;
    }

    public Integer getRemSleepMinute() {
        return remSleepMinute;
    }

    public void setRemSleepMinute(Integer remSleepMinute) {
        this.remSleepMinute = remSleepMinute;
    }

    public Integer getAwakeHour() {
        return awakeHour;
    }

    public void setAwakeHour(Integer awakeHour) {
        this.awakeHour = awakeHour;
    }

    public Integer getAwakeMinute() {
        return awakeMinute;
    }

    public void setAwakeMinute(Integer awakeMinute) {
        this.awakeMinute = awakeMinute;
    }

    public Integer getAwakeCount() {
        return awakeCount;
    }

    public void setAwakeCount(Integer awakeCount) {
        this.awakeCount = awakeCount;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public String getSleepDate() {
        return sleepDate;
    }

    public void setSleepDate(String sleepDate) {
        this.sleepDate = sleepDate;
    }

    public Integer getTotalSleepHour() {
        return totalSleepHour;
    }

    public void setTotalSleepHour(Integer totalSleepHour) {
        this.totalSleepHour = totalSleepHour;
    }

    public Integer getTotalSleepMinute() {
        return totalSleepMinute;
    }

    /**
     * As with every setter here, the value is stored without validation, and passing null clears
     * the field.
     */
    public void setTotalSleepMinute(Integer totalSleepMinute) {
        this.totalSleepMinute = totalSleepMinute;
    }
}
