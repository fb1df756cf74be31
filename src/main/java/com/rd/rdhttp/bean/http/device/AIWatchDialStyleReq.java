/*
 * Request carrying only a lang string, null until setLang is called.
 */
package com.rd.rdhttp.bean.http.device;

public class AIWatchDialStyleReq {
    private String lang;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
