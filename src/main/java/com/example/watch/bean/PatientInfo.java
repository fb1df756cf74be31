/*
 * Holds a patient id, a user id, an access token and a gender code as one value object.
 */
package com.example.watch.bean;

/**
 * uni-app页面传入的患者信息
 */
public class PatientInfo {

    private String patientId;
    /**
     * Primitive int, so an unset gender reads as 0 rather than null.
     */
    private int gender;
    private String token;
    private String userId;

    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
