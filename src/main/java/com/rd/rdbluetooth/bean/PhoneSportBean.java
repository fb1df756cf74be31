/*
 * Holds the summary of one workout: start time, duration, distance, calories, pace, step count and
 * an average, all zero until set.
 */
package com.rd.rdbluetooth.bean;

public class PhoneSportBean {

    /**
     * Kept as long, unlike the other figures, so a large start-time value is not truncated.
     */
    private long sportDate = 0;//运动开始时间
    private int sportTime = 0;//时长
    private int sportDistance = 0;//距离
    private int sportCalorie = 0; //卡路里
    private int sportPace = 0;  //  步频
    private int sportStep = 0;   //步伐
    /**
     * Carries no unit or comment here, and like the other fields it defaults to 0, which cannot be
     * told apart from a real zero reading.
     */
    private int aveBp = 0;

    public long getSportDate() {
        return sportDate;
    }

    public void setSportDate(long sportDate) {
        this.sportDate = sportDate;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getSportDistance() {
        return sportDistance;
    }

    public void setSportDistance(int sportDistance) {
        this.sportDistance = sportDistance;
    }

    public int getSportCalorie() {
        return sportCalorie;
    }

    public void setSportCalorie(int sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    public int getSportPace() {
        return sportPace;
    }

    public void setSportPace(int sportPace) {
        this.sportPace = sportPace;
    }

    public int getSportStep() {
        return sportStep;
    }

    public void setSportStep(int sportStep) {
        this.sportStep = sportStep;
    }

    public int getAveBp() {
        return aveBp;
    }

    public void setAveBp(int aveBp) {
        this.aveBp = aveBp;
    }
}
