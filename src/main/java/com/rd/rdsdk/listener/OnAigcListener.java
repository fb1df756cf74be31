/*
 * Implementers supply a time preview bitmap and receive events for an AI-generated dial: creation
 * start and outcome, original images, preview sending, push progress and push result.
 */
package com.rd.rdsdk.listener;

import android.graphics.Bitmap;

public interface OnAigcListener {
    /**
     * 获取预览图
     *
     * @return 预览图
     */
    Bitmap getTimeImage();

    void onStartPush();

    void onCreateFail();

    void onCreateSuccess();

    void onSendPreviewSuccess();

    void onSendPreviewFail();

    void onPushDialSuccess();

    void onPushDialFail();

    void onPushDialProgress(int progress, int total);

    void onStartCreate();

    void onOriginalImageCreated(String dial, String bg);
}
