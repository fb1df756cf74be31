/*
 * Holds a music-control message from the watch: a control value matching the constants below, plus
 * an optional music id and play state taken from an int-per-byte packet.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicWatchMusicBean extends NordicBean{

//表示查询手机的播放音乐的状态
    public static final byte MUSIC_CHECK_STATE = 0;
    //表示开始播放
    public static final byte MUSIC_CONTROL_PLAY = 1;
    //表示暂停播放
    public static final byte MUSIC_CONTROL_PAUSE = 2;
    //表示上一首
    public static final byte MUSIC_CONTROL_LAST = 3;
    //表示下一首
    public static final byte MUSIC_CONTROL_NEXT = 4;
    //表示音量+
    public static final byte MUSIC_CONTROL_upVolume = 5;
    //表示音量-
    public static final byte MUSIC_CONTROL_downVolume = 6;


    /**
     * 控制音乐播放
     */
    private int controlMusicState;

    /**
     * 音乐ID
     */
    private int musicId;
    /**
     * 播放状态
     */
    private int playState;

    /**
     * Index 2 is read when there are at least three values (MUSIC_CONTROL_PLAY + 2), and indices 3
     * and 4 only when there are five or more. Anything missing stays 0, which equals
     * MUSIC_CHECK_STATE.
     */
    public NordicWatchMusicBean(int[] bytes) {
        super(NordicBeanEnum.WatchMusic);

        if (bytes.length>=MUSIC_CONTROL_PLAY+2){
            controlMusicState = bytes[2];
            if (bytes.length>=5){
                musicId = bytes[3];
                playState = bytes[4];
            }
        }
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
