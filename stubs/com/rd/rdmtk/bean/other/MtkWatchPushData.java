// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the parameters of a dial push.
package com.rd.rdmtk.bean.other;

public class MtkWatchPushData {
    private int number, dateColor, timePosition, stepPosition, heartPosition;
    private String dialId, dialType, imageLocal;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getDateColor() {
        return dateColor;
    }

    public void setDateColor(int dateColor) {
        this.dateColor = dateColor;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getDialType() {
        return dialType;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public String getImageLocal() {
        return imageLocal;
    }

    public void setImageLocal(String imageLocal) {
        this.imageLocal = imageLocal;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getStepPosition() {
        return stepPosition;
    }

    public void setStepPosition(int stepPosition) {
        this.stepPosition = stepPosition;
    }

    public int getHeartPosition() {
        return heartPosition;
    }

    public void setHeartPosition(int heartPosition) {
        this.heartPosition = heartPosition;
    }
}
