/*
 * Reply that pairs a version string with a url; neither is checked, so a null url reaches the
 * caller unchanged.
 */
package com.rd.rdhttp.bean.http.apn;

public class FotaRes {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
