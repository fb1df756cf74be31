/*
 * Reply holding a single url string, null until set.
 */
package com.rd.rdhttp.bean.http.apn;

public class ApnRes {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
