/*
 * Upload body for one avgbpm reading with its time, tagged with device and patient ids.
 */
package com.example.watch.bean;

public class ReportHRData {

    private String deviceId;
    private String patientId;
    /**
     * Held as a string, so no numeric check happens here.
     */
    private String avgbpm;
    private String time;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getAvgbpm() { return avgbpm; }
    public void setAvgbpm(String avgbpm) { this.avgbpm = avgbpm; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
