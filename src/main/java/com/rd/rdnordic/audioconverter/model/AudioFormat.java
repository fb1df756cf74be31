/*
 * Enumerates audio formats; getFormat returns each constant's name in lower case, so MP3 gives
 * mp3.
 */
package com.rd.rdnordic.audioconverter.model;

public enum AudioFormat {
    AAC,
    MP3,
    M4A,
    WMA,
    WAV,
    FLAC;

    public String getFormat() {
        return name().toLowerCase();
    }
}
