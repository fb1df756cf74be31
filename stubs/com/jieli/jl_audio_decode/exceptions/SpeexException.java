// Stand-in for JieLi jl_audio_decode's SpeexException (the SDK is not served).
package com.jieli.jl_audio_decode.exceptions;

public class SpeexException extends Exception {
    public SpeexException(String message) {
        super(message);
    }
}
