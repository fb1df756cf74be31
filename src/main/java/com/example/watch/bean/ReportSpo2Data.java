/*
 * Upload body for one spo2Avg value and its collect time, tagged with device and patient ids.
 */
package com.example.watch.bean;

public class ReportSpo2Data {

    private String deviceId;
    private String patientId;
    /**
     * Kept as a string, so the value is neither parsed nor range-checked here.
     */
    private String spo2Avg;
    private String collectTime;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getSpo2Avg() { return spo2Avg; }
    public void setSpo2Avg(String spo2Avg) { this.spo2Avg = spo2Avg; }
    public String getCollectTime() { return collectTime; }
    public void setCollectTime(String collectTime) { this.collectTime = collectTime; }
}
