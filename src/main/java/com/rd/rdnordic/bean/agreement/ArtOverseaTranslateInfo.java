/*
 * Holds five strings named dst, from, src, text and to, with plain getters and setters and no
 * logic; all of them start as null.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtOverseaTranslateInfo {
     private String dst;
     private String from;
     private String src;
     private String text;
     private String to;

    public String getDst() {
        return dst;
    }

    public String getFrom() {
        return from;
    }

    public String getSrc() {
        return src;
    }

    public String getText() {
        return text;
    }

    public String getTo() {
        return to;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
