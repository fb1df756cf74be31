/*
 * Request body naming only the device and patient whose women's health record is wanted.
 */
package com.example.watch.bean;

public class QueryWomenHealthRecord {

    private String deviceId;
    private String patientId;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
}
