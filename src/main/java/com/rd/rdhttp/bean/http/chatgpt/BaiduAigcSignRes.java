/*
 * Reply that pairs a sign string with a clientId; the two are stored independently, and nothing
 * checks that both are present.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduAigcSignRes {
    private String sign;
    private String clientId;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
