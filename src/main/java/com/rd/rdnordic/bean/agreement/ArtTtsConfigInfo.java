/*
 * Pairs a language string with a vcn string through plain accessors; both stay null until set.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtTtsConfigInfo {
    private String language;
    private String vcn;

    public String getLanguage() {
        return language;
    }

    public String getVcn() {
        return vcn;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVcn(String vcn) {
        this.vcn = vcn;
    }
}
