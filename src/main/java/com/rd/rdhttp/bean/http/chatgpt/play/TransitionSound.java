package com.rd.rdhttp.bean.http.chatgpt.play;

/**
 * Holds head and tail URLs as plain strings. Both stay null until set, and no URL format is
 * checked.
 */
public class TransitionSound {
    /**
     * headUrl :
     * tailUrl :
     */

    private String headUrl;
    private String tailUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTailUrl() {
        return tailUrl;
    }

    public void setTailUrl(String tailUrl) {
        this.tailUrl = tailUrl;
    }
}
