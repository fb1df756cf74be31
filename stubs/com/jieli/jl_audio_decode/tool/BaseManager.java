// Stand-in for JieLi jl_audio_decode's BaseManager (the SDK is not served): the decoders' base with the native file decode.
package com.jieli.jl_audio_decode.tool;

public abstract class BaseManager {
    public abstract void nativeDecodeFile(String inFilePath, String outFilePath);
}
