/*
 * Carries a language plus an application id and a token, the last two kept in the short fields b
 * and t and reached only through getApplicationId and getToken.
 */
package com.rd.rdhttp.bean.http.sdk;

public class RDAIWatchDialStyleReq {
    private String lang;
    private String b;//applicationId
    private String t;//token

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getApplicationId() {
        return b;
    }

    public void setApplicationId(String b) {
        this.b = b;
    }

    public String getToken() {
        return t;
    }

    public void setToken(String t) {
        this.t = t;
    }
}
