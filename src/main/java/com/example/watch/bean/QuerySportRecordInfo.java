/*
 * Request filter for sport records: device, patient, an optional sport type code, and a time
 * window given as start and end strings.
 */
package com.example.watch.bean;

public class QuerySportRecordInfo {

    private String deviceId;
    private String patientId;
    /**
     * Boxed Integer, so the type can be left null, whereas an int would default to 0.
     */
    private Integer sportType;
    private String startTime;
    private String endTime;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public Integer getSportType() { return sportType; }
    public void setSportType(Integer sportType) { this.sportType = sportType; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
