/*
 * Save body for one workout: device and patient ids, a sport type code, and the workout's pace,
 * calorie, distance, duration and start time.
 */
package com.example.watch.bean;

public class SaveSportRecordInfo {

    private String deviceId;
    private String patientId;
    /**
     * Boxed Integer, so the code may be null. The meaning of each value is not defined here.
     */
    private Integer sportType;
    /**
     * Pace, calorie, distance and duration are strings, so their units and number format are
     * whatever the caller writes. Nothing here converts them.
     */
    private String avgPace;
    private String calorie;
    private String distance;
    private String duration;
    private String startTime;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public Integer getSportType() { return sportType; }
    public void setSportType(Integer sportType) { this.sportType = sportType; }
    public String getAvgPace() { return avgPace; }
    public void setAvgPace(String avgPace) { this.avgPace = avgPace; }
    public String getCalorie() { return calorie; }
    public void setCalorie(String calorie) { this.calorie = calorie; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}
