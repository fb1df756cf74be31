/*
 * Card payload made of a type string and a list of TextCard entries; the list is stored by
 * reference and may be null.
 */
package com.rd.rdhttp.bean.http.chatgpt.rendercard;

import java.util.List;

public class LinkCardPayload {
    private String type;
    private List<TextCard> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TextCard> getList() {
        return list;
    }

    public void setList(List<TextCard> list) {
        this.list = list;
    }
}
