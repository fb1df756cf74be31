/*
 * Card payload with type, title and content strings. It is the flat counterpart to
 * LinkCardPayload, which holds a list of TextCard entries instead of a single content.
 */
package com.rd.rdhttp.bean.http.chatgpt.rendercard;

public class StandardCardPayload {
    private String type;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
