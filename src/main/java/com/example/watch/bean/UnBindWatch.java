/*
 * Request body for unbinding, naming the patient, device and user. Unlike ToBindWatch, it carries
 * no device name, type or code.
 */
package com.example.watch.bean;

public class UnBindWatch {

    private String patientId;
    private String deviceId;
    private String userId;

    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
