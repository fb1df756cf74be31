/*
 * Callbacks for screen on/off, passed as a boolean, and user-present events.
 */
package com.rd.rdbluetooth.listener;

public interface ScreenListener {
    void onScreen(boolean screenOn);

    void onUserPresent();
}
