/*
 * Describes a stream by its url and an int offset in milliseconds.
 */
package com.rd.rdhttp.bean.http.chatgpt.play;

public class Stream {
    private String url;
    /**
     * An int caps the offset at 2,147,483,647 ms, about 24.8 days; an unset offset reads 0.
     */
    private int offsetInMilliseconds;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOffsetInMilliseconds() {
        return offsetInMilliseconds;
    }

    public void setOffsetInMilliseconds(int offsetInMilliseconds) {
        this.offsetInMilliseconds = offsetInMilliseconds;
    }
}
