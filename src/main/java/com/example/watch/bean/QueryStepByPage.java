/*
 * Request for step data naming device and patient, with a start and end time and a separate
 * queryDate string.
 */
package com.example.watch.bean;

public class QueryStepByPage {

    private String deviceId;
    private String patientId;
    private String startTime;
    private String endTime;
    /**
     * queryDate sits beside the range fields. This class does not check which of them are set or
     * how they relate.
     */
    private String queryDate;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getQueryDate() { return queryDate; }
    public void setQueryDate(String queryDate) { this.queryDate = queryDate; }
}
