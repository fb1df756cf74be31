/*
 * Adds two short-named fields, b and t, to the inherited token request. Callers reach them only
 * through the applicationId and token accessors.
 */
package com.rd.rdhttp.bean.http.sdk;

import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenReq;

public class RDChatGPTTokenReq extends BaiduChatGPTTokenReq {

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
