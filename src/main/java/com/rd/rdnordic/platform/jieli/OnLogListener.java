/*
 * Callback that receives a log message as a single string.
 */
package com.rd.rdnordic.platform.jieli;

/**
 * OTA日志监听器
 */
public interface OnLogListener {
    void onLog(String message);
}
