/*
 * Mutable holder that pairs a platform number with a language string, both set by the constructor
 * or by the setters.
 */
package com.rd.rdnordic.ai;

public class AIEvent {

    private int platform;
    private String lang;

    public AIEvent(int platform, String lang) {
        this.platform = platform;
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public int getPlatform() {
        return platform;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
