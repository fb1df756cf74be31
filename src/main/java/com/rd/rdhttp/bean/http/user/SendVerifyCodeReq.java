/*
 * Holds the account a verification code is sent to; it is null until set.
 */
package com.rd.rdhttp.bean.http.user;

public class SendVerifyCodeReq {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
