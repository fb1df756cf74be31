/*
 * One entry of a LinkCardPayload list: a type string and a content string, each null until set.
 */
package com.rd.rdhttp.bean.http.chatgpt.rendercard;

public class TextCard {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
