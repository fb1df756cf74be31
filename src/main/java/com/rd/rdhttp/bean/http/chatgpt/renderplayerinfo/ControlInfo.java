/*
 * Pairs a type with a name, both plain strings with no fixed set of allowed values in this class.
 */
package com.rd.rdhttp.bean.http.chatgpt.renderplayerinfo;

public class ControlInfo {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
