/*
 * Request body for binding a watch: patient and user ids, plus the device id, name, device type
 * text and a numeric type code.
 */
package com.example.watch.bean;

public class ToBindWatch {

    private String patientId;
    private String deviceId;
    private String userId;
    /**
     * The four device fields match PatientBindInfo.DataDTO by name and type, so values from a bind
     * reply can be copied straight across.
     */
    private Integer type;
    private String deviceName;
    private String deviceType;

    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
}
