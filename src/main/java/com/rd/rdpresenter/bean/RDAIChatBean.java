/*
 * Holds one chat record as public fields, each also reachable through a getter and setter that
 * only read or write that field with no checks, so any field stays null, zero or false until
 * something sets it.
 */
package com.rd.rdpresenter.bean;

public class RDAIChatBean {
    /**
     * No code here limits the range of this value; a new bean keeps 0 until setType is called.
     */
    public int type;
    public String sessionId;
    public String content;
    public String title;
    public String subText1;
    public String subText2;
    public String imagePath;
    public String url;
    /**
     * Defaults to false, so a bean counts as not a to-do item until setTodo(true) is called.
     */
    public boolean todo;

    /**
     * The date and time strings are stored apart from chatTime, and nothing in this class keeps
     * the three in step.
     */
    public String date;
    public String time;

    /**
     * Raw numeric timestamp with no unit enforced here; setting it does not update date or time.
     */
    public long chatTime;
    public String deviceId;
    public boolean playing;

    /**
     * Sets playing to false, the same value a boolean field already starts with, so a new entry
     * never starts in the playing state.
     */
    public RDAIChatBean() {
        playing = false;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isTodo() {
        return todo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSubText1() {
        return subText1;
    }

    public String getSubText2() {
        return subText2;
    }

    public long getChatTime() {
        return chatTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTodo(boolean todo) {
        this.todo = todo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubText1(String subText1) {
        this.subText1 = subText1;
    }

    public void setSubText2(String subText2) {
        this.subText2 = subText2;
    }

    public void setChatTime(long chatTime) {
        this.chatTime = chatTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
