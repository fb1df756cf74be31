// Stand-in for JieLi jl_audio_decode's OnThreadFinishListener (the SDK is not served).
package com.jieli.jl_audio_decode.callback;

public interface OnThreadFinishListener {
    void onThreadFinish(long threadId);
}
