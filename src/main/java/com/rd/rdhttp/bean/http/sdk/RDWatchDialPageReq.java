/*
 * Extends WatchDialPageReq with an application id and a token held in b and t, and defines four
 * string constants for dial kinds: "1" digital, "0" pointer, "2" custom and "-1" newest custom.
 */
package com.rd.rdhttp.bean.http.sdk;

import com.rd.rdhttp.bean.http.device.WatchDialPageReq;

public class RDWatchDialPageReq extends WatchDialPageReq {
    /**
     * The kind constants are Strings, not ints, so compare them with equals rather than ==.
     */
    public static final String DIGIT_WATCH = "1";
    public static final String POINTER_WATCH = "0";
    public static final String CUSTOM_WATCH = "2";//自定义表盘
    public static final String NEW_CUSTOM_WATCH = "-1";//最新自定义表盘

    private String b;//applicationId
    private String t;//token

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
