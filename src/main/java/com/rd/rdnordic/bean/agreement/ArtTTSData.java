/*
 * Holds one synthesis data item: audio and ced strings plus an int status, with plain accessors.
 * The strings default to null and status to 0.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtTTSData {
    private String audio;
    private String ced;
    private int status;

    public String getAudio() {
        return audio;
    }

    public String getCed() {
        return ced;
    }

    public int getStatus() {
        return status;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCed(String ced) {
        this.ced = ced;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
