/*
 * Request body for a speech recognition call. It holds a format, an int rate and an int channel, a
 * cuid, a token, the speech payload and an int len. Every field is set one at a time.
 */
package com.rd.rdhttp.bean.http.asr;

public class BaiduAsrReq {
    private String format;
    private int rate;
    private int channel;
    private String cuid;
    private String token;
    /**
     * speech is a String, so audio bytes must already be encoded as text before setSpeech is
     * called.
     */
    private String speech;
    /**
     * len is stored apart from speech, and nothing here ties it to speech's actual length; an
     * unset len reads 0.
     */
    private int len;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSpeech() {
        return speech;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
