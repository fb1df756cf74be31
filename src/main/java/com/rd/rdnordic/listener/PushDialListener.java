/*
 * Reports dial push progress as total and current, then success or failure.
 */
package com.rd.rdnordic.listener;

/**
 * 推送表盘时候的回调
 */
public interface PushDialListener {
    void onPushDialSuccess();
    void onPushDialFail();
    void onPushDialProgress(int total, int curProgress);
}
