/*
 * Request with mcc and mnc strings plus a version number, each set on its own through setters.
 */
package com.rd.rdhttp.bean.http.apn;

public class VolteReq {
    private String mcc;
    private String mnc;
    /**
     * This version is an int, unlike the String version in FotaReq; it reads 0 when never set.
     */
    private int version;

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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
