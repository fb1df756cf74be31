// Stand-in for JieLi jl_rcsp's record state (the SDK is not served): idle, as no watch records.
package com.jieli.jl_rcsp.model;

/**
 * Unlike the SDK's, no field is ever set here: state stays 0, objects null.
 */
public class RecordState {
    private int state;
    private int reason;
    private String message;
    private RecordParam recordParam;
    private boolean playTTS, syncIatText, syncNlpText;
    private byte[] voiceDataBlock;

    public int getState() {
        return state;
    }

    public int getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    public RecordParam getRecordParam() {
        return recordParam;
    }

    public boolean isPlayTTS() {
        return playTTS;
    }

    public boolean isSyncIatText() {
        return syncIatText;
    }

    public boolean isSyncNlpText() {
        return syncNlpText;
    }

    public byte[] getVoiceDataBlock() {
        return voiceDataBlock;
    }
}
