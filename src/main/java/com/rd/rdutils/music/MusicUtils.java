/*
 * Each call fetches the AudioManager afresh and does nothing when that service is unavailable.
 * Media commands go out as key presses through the AudioManager, and volume calls step the music
 * stream up or down. Every method is static, and the class keeps no state between calls.
 */
package com.rd.rdutils.music;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Controls the phone's media player from the watch (media keys and music volume).
 */
public class MusicUtils {

    private static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private static void sendKey(Context context, int keyCode) {
        AudioManager am = audioManager(context);
        if (am == null) return;
        // A down event followed by an up event makes one complete press of the key, as a physical
        // media button would.
        am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    public static void playMusic(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void pauseMusic(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public static void lastMusic(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void nextMusic(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void upVolume(Context context) {
        AudioManager am = audioManager(context);
        // Raises the music stream by one step and shows the system volume panel; downVolume
        // mirrors it with ADJUST_LOWER.
        if (am != null) am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void downVolume(Context context) {
        AudioManager am = audioManager(context);
        if (am != null) am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
