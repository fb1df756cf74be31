/*
 * Listens to the shared JLWatchRecordManager for text recognized on the watch and hands it to one
 * OnWatchChatCallback. Decode errors are logged and turned into onWatchChatRecognizeFail, while
 * audio start, stream and completion events are ignored. init registers the listener and must come
 * before any event. release unregisters it and drops the callback, so init is needed again to
 * resume.
 */
package com.rd.rdnordic.chatgpt;

import android.content.Context;

import com.rd.rdnordic.bean.other.WatchChatCallbackBean;
import com.rd.rdnordic.listener.RecordDecodeListener;
import com.rd.rdnordic.platform.jieli.JLWatchRecordManager;
import com.rd.rdutils.LogUtils;

/**
 * 手表语音对话: 把手表录音识别出的文字交给 AI 对话
 */
public class WatchChatManager implements RecordDecodeListener {

    private static final String TAG = "WatchChatManager";
    private static WatchChatManager instance;
    private OnWatchChatCallback chatCallback;

    public static WatchChatManager getInstance() {
        if (instance == null) {
            instance = new WatchChatManager();
        }
        return instance;
    }

    public void init(Context context, String deviceId) {
        LogUtils.d(TAG + " init deviceId:" + deviceId);
        JLWatchRecordManager.getInstance().init(context);
        JLWatchRecordManager.getInstance().registerListener(this);
    }

    public void setOnChatGPTCallback(OnWatchChatCallback callback) {
        this.chatCallback = callback;
    }

    public void release() {
        JLWatchRecordManager.getInstance().unregisterListener(this);
        // The callback is cleared after unregistering, so an event that still arrives finds null
        // and is dropped by the null checks.
        chatCallback = null;
    }

    @Override
    public void onDecodeStart() {
    }

    @Override
    public void onDecodeStream(byte[] datas) {
    }

    @Override
    public void onTTS(String text) {
        if (chatCallback != null) {
            // The recognized text arrives through onTTS and goes to the String overload unchanged,
            // null included.
            chatCallback.onWatchChatCallback(text);
        }
    }

    @Override
    public void onDecodeComplete(int audioSize, String destAmrPath) {
    }

    @Override
    public void onDecodeError(int errorCode, String errorInfo) {
        LogUtils.e(TAG + " onDecodeError code:" + errorCode + " info:" + errorInfo);
        if (chatCallback != null) {
            chatCallback.onWatchChatRecognizeFail();
        }
    }

    public interface OnWatchChatCallback {
        void onWatchChatCallback(WatchChatCallbackBean bean);

        /**
         * @param content 手表识别出的文字
         */
        void onWatchChatCallback(String content);

        void onWatchChatRecognizeFail();
    }
}
