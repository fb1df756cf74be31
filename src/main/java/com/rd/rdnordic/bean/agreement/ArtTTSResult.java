/*
 * Holds a synthesis reply with an int code, a message, a sid and a nested ArtTTSData. The fields
 * default to 0 or null, so check getData for null before reading its audio.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtTTSResult {

    private int code;
    private ArtTTSData data;
    private String message;
    private String sid;

    public int getCode() {
        return code;
    }

    public ArtTTSData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSid() {
        return sid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArtTTSData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
