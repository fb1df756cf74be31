/*
 * Upload body for one reading: device and patient ids, sbp and dbp values, and a time, all as
 * strings.
 */
package com.example.watch.bean;

public class ReportBPData {

    private String deviceId;
    private String patientId;
    /**
     * These values are strings, so a number like 120 is sent as text and is not range-checked
     * here.
     */
    private String sbp;
    private String dbp;
    private String time;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getSbp() { return sbp; }
    public void setSbp(String sbp) { this.sbp = sbp; }
    public String getDbp() { return dbp; }
    public void setDbp(String dbp) { this.dbp = dbp; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
