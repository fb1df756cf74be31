/*
 * Extends the FOTA request with two short-named fields, b and t. Callers reach them through the
 * applicationId and token accessors.
 */
package com.rd.rdhttp.bean.http.sdk;

import com.rd.rdhttp.bean.http.apn.FotaReq;

public class RDFotaReq extends FotaReq {

    private String b;//applicationId
    private String t;//token

    public String getApplicationId() {
        return b;
    }

    public void setApplicationId(String b) {
        this.b = b;
    }

    public String getToken() {
        return t;
    }

    public void setToken(String t) {
        this.t = t;
    }
}
