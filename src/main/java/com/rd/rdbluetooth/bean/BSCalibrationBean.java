/*
 * Mutable holder for one calibration setting: a float value with float upper and lower limits, an
 * integer data type and a string type, all set and read through plain accessors.
 */
package com.rd.rdbluetooth.bean;

public class BSCalibrationBean {
    /**
     * Nothing checks that lowerLimit is below upperLimit or that value lies between them, so
     * callers must keep that order themselves.
     */
    private float upperLimit;
    private float lowerLimit;
    private int dataType;
    private float value;
    private String type;

    public float getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(float upperLimit) {
        this.upperLimit = upperLimit;
    }

    public float getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(float lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }
}
