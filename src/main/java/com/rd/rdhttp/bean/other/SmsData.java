/*
 * Holds the text content of one message, which is null until set.
 */
package com.rd.rdhttp.bean.other;

public class SmsData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
