/*
 * Request with two strings, ak and type, each null until its setter runs.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class BrandReq {
    private String ak;
    private String type;

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
