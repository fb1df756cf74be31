/*
 * Login request carrying an openId and a type string. The type is free text and is not checked
 * against any set of values.
 */
package com.rd.rdhttp.bean.http.user;

public class UserOtherLoginReq {
    private String openId;
    private String type;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
