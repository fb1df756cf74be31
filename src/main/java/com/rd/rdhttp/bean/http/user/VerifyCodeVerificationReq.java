/*
 * Pairs an account with the code entered for it, both as strings that stay null until set.
 */
package com.rd.rdhttp.bean.http.user;

public class VerifyCodeVerificationReq {
    private String account;
    private String code;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
