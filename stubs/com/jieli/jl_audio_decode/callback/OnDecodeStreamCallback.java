// Stand-in for JieLi jl_audio_decode's OnDecodeStreamCallback (the SDK is not served).
package com.jieli.jl_audio_decode.callback;

public interface OnDecodeStreamCallback {
    void onStart();

    void onDecodeStream(byte[] data);

    void onComplete(String text);

    void onError(int code, String message);
}
