/*
 * Event holding a music id, a control state and a play state, each set through its own setter
 * after the event is created.
 */
package com.rd.rdbluetooth.event;

public class MusicEvent {
    private int musicId;
    private int controlMusicState;
    private int playState;

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setControlMusicState(int controlMusicState) {
        this.controlMusicState = controlMusicState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
