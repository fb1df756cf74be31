/*
 * Handler that passes each message to a HandlerCallback it holds only weakly, so queued messages
 * don't keep the callback alive; once the callback is collected, messages are dropped.
 */
package com.rd.rdutils.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @Description : 弱引用的Handler (避免造成内存泄漏)
 */
public class WeakHandler extends Handler {
    private final WeakReference<HandlerCallback> callbackWeakReference;

    public WeakHandler(HandlerCallback callback) {
        callbackWeakReference = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (callbackWeakReference.get() != null) {
            callbackWeakReference.get().onMessage(msg);
        }
    }
}
