/*
 * Request body with two string fields, mcc and mnc, each null until its setter runs.
 */
package com.rd.rdhttp.bean.http.apn;

public class ApnReq {
    private String mcc;
    private String mnc;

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
}
