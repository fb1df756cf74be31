/*
 * Holds a Bluetooth device's address, name and integer type; they are set through setters, and
 * this class declares no getters.
 */
package com.rd.blelibrary.bean;

public class BluetoothInfo {
    private String address;
    private String name;
    private int type;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
