// Stand-in for JieLi jl_audio_decode's OnStateCallback (the SDK is not served).
package com.jieli.jl_audio_decode.callback;

public interface OnStateCallback {
    void onError(int code, String message);
}
