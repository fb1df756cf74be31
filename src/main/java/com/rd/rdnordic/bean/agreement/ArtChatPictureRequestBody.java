/*
 * Holds the user id, token and picture parameters of a chat picture request; the class offers
 * setters only.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtChatPictureRequestBody {
    private String userId;
    private String token;
    private ArtChatPictureParams params;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setParams(ArtChatPictureParams params) {
        this.params = params;
    }
}
