/*
 * Holds one APN entry as strings: MCC, MNC, carrier, name, user, password and type. Carrier and
 * type have setters but no getters in this class, so they can be written here but not read back
 * through it.
 */
package com.rd.rdbluetooth.bean;

public class ApnBean {
    /**
     * MCC and MNC together identify the mobile network that this APN belongs to.
     */
    private String mcc;
    private String mnc;
    private String carrier;
    private String name;
    private String user;
    private String password;
    private String type;

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The password is kept and returned as a plain string.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
