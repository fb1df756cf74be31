/*
 * Holds one notification's package, title, text and id along with a filter timestamp. The text
 * getters normalize whatever StringUtils.isEmpty treats as empty to "".
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdutils.StringUtils;

public class NotFilterBean {

    private String pak = "";
    private String title = "";
    private String text = "";
    private int notId = 0;

    private long filterTime = 0;


    public String getPak() {
        // The getter writes back to the field, so anything StringUtils.isEmpty reports as empty is
        // stored as "" on first read; getTitle and getText do the same.
        if (StringUtils.isEmpty(pak)) {
            pak =  "";
        }

        return pak;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public String getTitle() {
        if (StringUtils.isEmpty(title)) {
            title =  "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        if (StringUtils.isEmpty(text)) {
            text =  "";
        }

        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getFilterTime() {
        return filterTime;
    }

    public void setFilterTime(long filterTime) {
        this.filterTime = filterTime;
    }

    public int getNotId() {
        return notId;
    }

    public void setNotId(int notId) {
        this.notId = notId;
    }
}
