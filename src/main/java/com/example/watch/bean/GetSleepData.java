/*
 * Request body naming one device and one patient, plus a start and an end time that bound the
 * sleep data to fetch.
 */
package com.example.watch.bean;

public class GetSleepData {

    private String deviceId;
    private String patientId;
    /**
     * Both times are plain strings, so their format and whether start comes before end are not
     * checked here.
     */
    private String startTime;
    private String endTime;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
