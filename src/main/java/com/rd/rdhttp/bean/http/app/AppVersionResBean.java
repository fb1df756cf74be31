/*
 * Reply that describes an app release through three independent strings: version, url and content.
 * Each is null until set, and nothing here compares the version with an installed one.
 */
package com.rd.rdhttp.bean.http.app;

public class AppVersionResBean {
    private String version;
    private String url;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
