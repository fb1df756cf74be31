/*
 * Callbacks for a recording decode: start, streamed byte chunks, a TTS string, completion with
 * size and AMR path, or an error.
 */
package com.rd.rdnordic.listener;

public interface RecordDecodeListener {
    void onDecodeStart();

    void onDecodeStream(byte[] datas);

    void onTTS(String speed);

    void onDecodeComplete(int audioSize, String destAmrPath);

    void onDecodeError(int errorCode, String errorInfo);
}
