/*
 * Profile update request with nickname and avatar strings. A field that is never set stays null
 * rather than empty.
 */
package com.rd.rdhttp.bean.http.user;

public class UserUpdateReq {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
