/*
 * Event for ECG data: a state fixed at construction, followed by heart rate, sample list, speed,
 * dimension, rate and gain, each set one at a time.
 */
package com.rd.rdbluetooth.event;

import java.util.ArrayList;

public class EcgEvent {
    private int state;
    private int ecgHeartRate;
    private ArrayList<Integer> ecgList;
    private int ecgSpeed;
    private int ecgDimension;
    private int ecgRate;
    private int ecgGain;

    public EcgEvent(int state) {
        this.state = state;
    }

    public void setEcgHeartRate(int ecgHeartRate) {
        this.ecgHeartRate = ecgHeartRate;
    }

    /**
     * Keeps the caller's list reference, so later changes made to that list show in this event.
     */
    public void setEcgList(ArrayList<Integer> ecgList) {
        this.ecgList = ecgList;
    }

    public void setEcgSpeed(int ecgSpeed) {
        this.ecgSpeed = ecgSpeed;
    }

    public void setEcgDimension(int ecgDimension) {
        this.ecgDimension = ecgDimension;
    }

    public void setEcgRate(int ecgRate) {
        this.ecgRate = ecgRate;
    }

    public void setEcgGain(int ecgGain) {
        this.ecgGain = ecgGain;
    }
}
