/*
 * Pairs a type string with an int index; an unset index reads 0, which cannot be told apart from a
 * real 0.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class DcsGettedInfo {
    private String type;
    private int index;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
