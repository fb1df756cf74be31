/*
 * Requests custom dial data by a single dialId string.
 */
package com.rd.rdhttp.bean.http.watchdial;

public class CustomDialDataReq {
    private String dialId;

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }
}
