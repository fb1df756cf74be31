/*
 * Holds two strings, kn and src, each stored as given and null until set.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class RcDetail {
    private String kn;
    private String src;

    public String getKn() {
        return kn;
    }

    public void setKn(String kn) {
        this.kn = kn;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
