/*
 * Pairs the text to be turned into audio with an ArtText2AudioSilkyConfig that holds the synthesis
 * settings; both are plain fields that stay null until set.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtText2AudioSilkyBody  {

    private ArtText2AudioSilkyConfig artText2AudioSilkyConfig;
    private String text;


    public ArtText2AudioSilkyConfig getArtText2AudioSilkyConfig() {
        return artText2AudioSilkyConfig;
    }

    public String getText() {
        return text;
    }

    public void setArtText2AudioSilkyConfig(ArtText2AudioSilkyConfig artText2AudioSilkyConfig) {
        this.artText2AudioSilkyConfig = artText2AudioSilkyConfig;
    }

    public void setText(String text) {
        this.text = text;
    }
}
