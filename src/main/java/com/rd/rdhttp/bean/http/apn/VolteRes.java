/*
 * Reply with an int version and a url string; an unset version reads 0, which callers cannot tell
 * apart from a real 0.
 */
package com.rd.rdhttp.bean.http.apn;

public class VolteRes {
    private int version;
    private String url;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
