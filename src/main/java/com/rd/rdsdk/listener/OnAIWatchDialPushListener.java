/*
 * Callbacks for AI dial style set, push success, recording stop.
 */
package com.rd.rdsdk.listener;

public interface OnAIWatchDialPushListener {
    void onSetAIWatchDialStyle();

    void onAIWatchDialPushSuccess();

    void onDeviceRecordStop();
}
