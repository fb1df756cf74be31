// Stand-in for JieLi jl_audio_decode's SpeexManager (the SDK is not served): its native Speex decoder is absent, so it cannot be created.
package com.jieli.jl_audio_decode.speex;

import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback;
import com.jieli.jl_audio_decode.exceptions.SpeexException;

public class SpeexManager {
    public SpeexManager() throws SpeexException {
        throw new SpeexException("native Speex decoder not available");
    }

    public void startDecodeStream(OnDecodeStreamCallback callback) {
        if (callback != null) callback.onError(-1, "native Speex decoder not available");
    }

    public boolean isDecodeStream() {
        return false;
    }

    public void stopDecodeStream() {
    }

    public void writeAudioStream(byte[] data) {
    }
}
