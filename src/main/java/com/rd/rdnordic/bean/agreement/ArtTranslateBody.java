/*
 * Request body taken by AIManager.translateWithBody: the text, its source and target languages, a
 * type and a tid, all set through setters, with no getters.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtTranslateBody {
    private String text;
    private String from;
    private String to;
    private int type;
    private String tid;

    public void setText(String text) {
        this.text = text;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
