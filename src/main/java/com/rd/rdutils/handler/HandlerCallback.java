package com.rd.rdutils.handler;

import android.os.Message;

/**
 * @Description : Handler回调
 */
public interface HandlerCallback {
    /**
     * handler消息回调
     *
     * @param msg
     */
    void onMessage(Message msg);

}
