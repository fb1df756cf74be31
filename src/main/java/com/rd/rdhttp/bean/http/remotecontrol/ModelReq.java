/*
 * Request that pairs an ak value with a brandid, both strings that stay null until set.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class ModelReq {
    private String ak;
    private String brandid;

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }
}
