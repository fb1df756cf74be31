/*
 * Request that wraps a token and a userId around a BaiduCreateJobParam. setParams stores the
 * reference, so changing that object afterwards also changes what this request carries.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduCreateJobReq {
    private String token;
    private String userId;
    private BaiduCreateJobParam params;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BaiduCreateJobParam getParams() {
        return params;
    }

    public void setParams(BaiduCreateJobParam params) {
        this.params = params;
    }
}
