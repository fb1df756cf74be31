/*
 * Holds a watch id, patient id and step target as strings, stored and returned without parsing or
 * checks, unlike the int fields of UpdateSportSettingInfo.
 */
package com.example.watch.bean;

public class WatchSettingInfo {

    private String watchId;
    private String patientId;
    private String targetStep;

    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTargetStep() {
        return targetStep;
    }

    public void setTargetStep(String targetStep) {
        this.targetStep = targetStep;
    }
}
