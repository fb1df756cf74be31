/*
 * Update body with a patient id, a type string, and result, energy and journey strings; every
 * field is text.
 */
package com.example.watch.bean;

public class UpdateStepOrSleepPost {

    private String patientId;
    private String consumeEnergy;
    private String journey;
    /**
     * type is a string, not a number, so the caller chooses its text value. Nothing in the class
     * limits it.
     */
    private String type;
    private String result;

    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getConsumeEnergy() { return consumeEnergy; }
    public void setConsumeEnergy(String consumeEnergy) { this.consumeEnergy = consumeEnergy; }
    public String getJourney() { return journey; }
    public void setJourney(String journey) { this.journey = journey; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
