/*
 * Request with a query text, a sessionId and a mac, each a separate string. Nothing here generates
 * or stores a sessionId, so keeping the same one across calls is up to the caller.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduChatGPTReq {
    private String query;
    private String sessionId;
    private String mac;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
