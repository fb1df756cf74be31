/*
 * Reports whether TTS is needed; receives speech as a file path or bytes.
 */
package com.rd.rdsdk.listener;

public interface OnTTSListener {
    boolean needTTS();
    void onTTSPath(String path);
    void onTTSData(byte[] data);
}
