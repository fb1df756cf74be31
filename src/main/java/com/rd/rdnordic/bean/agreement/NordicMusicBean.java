/*
 * Decodes a music-control frame. Index 2 is read into controlMusicState whenever it is present,
 * while musicId and playState at indexes 3 and 4 are read only from frames of five or more values.
 * The MUSIC_ constants define byte codes 0 to 6; the constructor does not refer to them.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicMusicBean extends NordicBean {

    public static final byte MUSIC_CHECK_STATE         = 0;
    public static final byte MUSIC_CONTROL_PLAY        = 1;
    public static final byte MUSIC_CONTROL_PAUSE       = 2;
    public static final byte MUSIC_CONTROL_LAST        = 3;
    public static final byte MUSIC_CONTROL_NEXT        = 4;
    public static final byte MUSIC_CONTROL_upVolume    = 5;
    public static final byte MUSIC_CONTROL_downVolume  = 6;

    private int musicId;

    private int playState;
    private int controlMusicState;

    public NordicMusicBean(int[] value) {
        super(NordicBeanEnum.Music);
        // Frames under three values leave all three fields at 0.
        if(value.length < 3){
            return;
        }
        controlMusicState = value[2];
        // A three- or four-value frame sets controlMusicState only, leaving musicId and playState
        // at 0.
        if(value.length < 5){
            return;
        }
        musicId = value[3];
        playState = value[4];

    }

    public int getControlMusicState() {
        return controlMusicState;
    }

    public int getMusicId() {
        return musicId;
    }

    public int getPlayState() {
        return playState;
    }

    public void setControlMusicState(int controlMusicState) {
        this.controlMusicState = controlMusicState;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
