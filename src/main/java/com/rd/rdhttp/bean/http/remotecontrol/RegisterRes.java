/*
 * Holds an audio_key string and an IrKey object; the accessor names keep the fields' underscores,
 * and both fields start null.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class RegisterRes {
    private String audio_key;
    private IrKey ir_key;

    public String getAudio_key() {
        return audio_key;
    }

    public void setAudio_key(String audio_key) {
        this.audio_key = audio_key;
    }

    public IrKey getIr_key() {
        return ir_key;
    }

    public void setIr_key(IrKey ir_key) {
        this.ir_key = ir_key;
    }
}
