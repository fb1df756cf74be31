/*
 * Holds Bluetooth connection details: a connected flag, an integer IC type, a MAC address and a
 * name, all set through setters; only the flag and the address have getters.
 */
package com.rd.rdbluetooth.bean.ble;

public class BtInfoBean {
    private boolean btConnect;
    private int typeIc;
    private String macAddress;
    private String name;

    public boolean isBtConnect() {
        return btConnect;
    }

    public void setBtConnect(boolean btConnect) {
        this.btConnect = btConnect;
    }

    public void setTypeIc(int typeIc) {
        this.typeIc = typeIc;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }
}
