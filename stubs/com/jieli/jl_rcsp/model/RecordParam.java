// Stand-in for JieLi jl_rcsp's RecordParam (the SDK is not served): voice type 0 pcm, 1 speex, 2 opus.
package com.jieli.jl_rcsp.model;

public class RecordParam {
    private int voiceType;

    public int getVoiceType() {
        return voiceType;
    }
}
