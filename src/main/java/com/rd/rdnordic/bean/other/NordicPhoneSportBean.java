/*
 * Holds one sport session summary: a long sportDate, and int time, distance, calorie, pace, step
 * and aveBp values. Every field starts at 0 and is stored unchanged by its setter.
 */
package com.rd.rdnordic.bean.other;

public class NordicPhoneSportBean {
    /**
     * This is the only long field, and its setter takes a long, so a value wider than an int is
     * kept without truncation.
     */
    private long sportDate = 0;
    private int sportTime = 0;
    private int sportDistance = 0;
    private int sportCalorie = 0;
    private int sportPace = 0;
    private int sportStep = 0;
    /**
     * Starts at 0 like the other values, so an unset aveBp reads the same as a recorded zero.
     */
    private int aveBp=0;

    public int getAveBp() {
        return aveBp;
    }

    public int getSportCalorie() {
        return sportCalorie;
    }

    public long getSportDate() {
        return sportDate;
    }

    public int getSportDistance() {
        return sportDistance;
    }

    public int getSportPace() {
        return sportPace;
    }

    public int getSportStep() {
        return sportStep;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setAveBp(int aveBp) {
        this.aveBp = aveBp;
    }

    public void setSportCalorie(int sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    public void setSportDate(long sportDate) {
        this.sportDate = sportDate;
    }

    public void setSportDistance(int sportDistance) {
        this.sportDistance = sportDistance;
    }

    public void setSportPace(int sportPace) {
        this.sportPace = sportPace;
    }

    public void setSportStep(int sportStep) {
        this.sportStep = sportStep;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }
}
