/*
 * Maps unit choices to integer codes; Metric and Celsius share 0 while Imperial and Fahrenheit
 * share 1, so a code alone does not identify its constant.
 */
package com.rd.rdbluetooth.utils;

public enum UnitEnum {
    Metric(0), Imperial(1), Celsius(0), Fahrenheit(1);

    private final int value;

    UnitEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
