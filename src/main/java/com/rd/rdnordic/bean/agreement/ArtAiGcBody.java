/*
 * Holds a speech recognition model and a picture request together through plain accessors; either
 * one stays null until it is set.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtAiGcBody {

    private ArtAsrSilkyModel asr;

    private ArtChatPictureRequestBody picture;

    public ArtAsrSilkyModel getAsr() {
        return asr;
    }

    public ArtChatPictureRequestBody getPicture() {
        return picture;
    }

    public void setAsr(ArtAsrSilkyModel asr) {
        this.asr = asr;
    }

    public void setPicture(ArtChatPictureRequestBody picture) {
        this.picture = picture;
    }
}
