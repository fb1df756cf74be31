/*
 * Reply holding an accessToken and a clientId as plain strings; no expiry is kept, so deciding
 * when to reuse a token is left to callers.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduChatGPTTokenRes {
    private String accessToken;
    private String clientId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
