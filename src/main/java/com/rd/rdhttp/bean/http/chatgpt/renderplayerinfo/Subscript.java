/*
 * Wraps one text string, null until it is set.
 */
package com.rd.rdhttp.bean.http.chatgpt.renderplayerinfo;

public class Subscript {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
