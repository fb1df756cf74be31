// Stand-in for JieLi jl_audio_decode's OpusManager (the SDK is not served): its native Opus decoder is absent, so it cannot be created.
package com.jieli.jl_audio_decode.opus;

import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback;
import com.jieli.jl_audio_decode.exceptions.OpusException;

public class OpusManager {
    public OpusManager() throws OpusException {
        throw new OpusException("native Opus decoder not available");
    }

    public void startDecodeStream(OnDecodeStreamCallback callback) {
        if (callback != null) callback.onError(-1, "native Opus decoder not available");
    }

    public boolean isDecodeStream() {
        return false;
    }

    public void stopDecodeStream() {
    }

    public void writeAudioStream(byte[] data) {
    }
}
