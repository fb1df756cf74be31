/*
 * Holds a single voice URL string, which is null until setVoiceUrl is called.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtRows {
    private String voiceUrl;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
