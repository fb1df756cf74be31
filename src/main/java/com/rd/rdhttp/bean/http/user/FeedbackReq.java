/*
 * Feedback request with a content text and a contact string. Both are stored as given, with no
 * length or format check.
 */
package com.rd.rdhttp.bean.http.user;

public class FeedbackReq {
    private String content;
    private String contact;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
