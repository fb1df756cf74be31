/*
 * Forwards recording events from the shared JLWatchRecordManager to one OnWatchRecordCallback.
 * Decode start becomes onRecordStart, and each decoded chunk is passed on with isEnd false.
 * Completion sends an empty chunk with isEnd true, followed by onRecordEnd. An error is logged and
 * ends with onRecordEnd alone. init must run first, since it registers this object with the record
 * manager; recognized text from onTTS is not forwarded.
 */
package com.rd.rdnordic.chatgpt;

import android.content.Context;

import com.rd.rdnordic.listener.RecordDecodeListener;
import com.rd.rdnordic.platform.jieli.JLWatchRecordManager;
import com.rd.rdutils.LogUtils;

import java.io.InputStream;

/**
 * 手表录音: 把手表录音数据交给手机端识别
 */
public class WatchArtChatManager implements RecordDecodeListener {

    private static final String TAG = "WatchArtChatManager";
    private static WatchArtChatManager instance;
    private OnWatchRecordCallback recordCallback;

    public static WatchArtChatManager getInstance() {
        if (instance == null) {
            instance = new WatchArtChatManager();
        }
        return instance;
    }

    public void init(Context context, String deviceId) {
        LogUtils.d(TAG + " init deviceId:" + deviceId);
        JLWatchRecordManager.getInstance().init(context);
        // Registration is what routes decode events here; without init no callback fires.
        JLWatchRecordManager.getInstance().registerListener(this);
    }

    public void setOnWatchRecordCallback(OnWatchRecordCallback callback) {
        this.recordCallback = callback;
    }

    @Override
    public void onDecodeStart() {
        if (recordCallback != null) {
            recordCallback.onRecordStart();
        }
    }

    @Override
    public void onDecodeStream(byte[] datas) {
        if (recordCallback != null) {
            recordCallback.onWatchRecordCallback(datas, false);
        }
    }

    @Override
    public void onTTS(String text) {
    }

    @Override
    public void onDecodeComplete(int audioSize, String destAmrPath) {
        if (recordCallback != null) {
            // The end mark is an empty array with isEnd true, sent before onRecordEnd; audioSize
            // and destAmrPath are not passed on.
            recordCallback.onWatchRecordCallback(new byte[0], true);
            recordCallback.onRecordEnd();
        }
    }

    @Override
    public void onDecodeError(int errorCode, String errorInfo) {
        LogUtils.e(TAG + " onDecodeError code:" + errorCode + " info:" + errorInfo);
        if (recordCallback != null) {
            // On error no isEnd true chunk is sent, so a consumer of the byte chunks sees only
            // onRecordEnd.
            recordCallback.onRecordEnd();
        }
    }

    public interface OnWatchRecordCallback {
        void onRecordStart();

        void onRecordEnd();

        void onWatchRecordCallback(InputStream inputStream);

        /**
         * @param data  录音数据
         * @param isEnd 是否录音结束
         */
        void onWatchRecordCallback(byte[] data, boolean isEnd);
    }
}
