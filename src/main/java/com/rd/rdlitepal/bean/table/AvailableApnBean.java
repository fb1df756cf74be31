/*
 * APN record keyed by mcc and mnc, with carrier, apn, user, password and type strings. It exposes
 * getters only, and apnId has none.
 */
package com.rd.rdlitepal.bean.table;

/**
 * APN of a mobile carrier (mcc + mnc)
 */
public class AvailableApnBean extends BaseDataSupport {
    private int apnId;
    private String mcc;
    private String mnc;
    private String carrier;
    private String apn;
    private String user;
    private String password;
    private String type;

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getApn() {
        return apn;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }
}
