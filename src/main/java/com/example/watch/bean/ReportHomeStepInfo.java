/*
 * Upload body for a step summary tied to a device and patient. The step counts are boxed integers,
 * distance and calorie are strings, and a collect time is included.
 */
package com.example.watch.bean;

public class ReportHomeStepInfo {

    private String deviceId;
    private String patientId;
    /**
     * Boxed Integer, so an unset step count stays null rather than 0.
     */
    private Integer step;
    private String distance;
    private String calorie;
    /**
     * targetStep sits beside step, so a reader can compare them (for example 6000 of 8000). This
     * class computes nothing from them.
     */
    private Integer targetStep;
    private String collectTime;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public Integer getStep() { return step; }
    public void setStep(Integer step) { this.step = step; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getCalorie() { return calorie; }
    public void setCalorie(String calorie) { this.calorie = calorie; }
    public Integer getTargetStep() { return targetStep; }
    public void setTargetStep(Integer targetStep) { this.targetStep = targetStep; }
    public String getCollectTime() { return collectTime; }
    public void setCollectTime(String collectTime) { this.collectTime = collectTime; }
}
