/*
 * Holds one irdata string, kept exactly as given and null until set.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class KeyEventRes {
    private String irdata;

    public String getIrdata() {
        return irdata;
    }

    public void setIrdata(String irdata) {
        this.irdata = irdata;
    }
}
