package com.rd.rdnordic.platform.jieli;

import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback;
import com.rd.rdnordic.listener.RecordDecodeListener;
import com.rd.rdutils.LogUtils;

import java.util.Iterator;
import java.util.Locale;

/**
 * Forwards Speex stream-decoder events to each non-null listener in the manager's decodeListeners,
 * looked up at every event, so listeners registered mid-stream see later events.
 * JLWatchRecordManager creates one per Speex recording start and feeds it through speexManager;
 * the record stop event stops that stream, after which onComplete is expected.
 */
class SpeexDecodeCallback implements OnDecodeStreamCallback {
    final JLWatchRecordManager manager;

    SpeexDecodeCallback(JLWatchRecordManager manager) {
        this.manager = manager;
    }

    /**
     * Listeners get the reason from recordOp's current record state together with the decoder's
     * text, matching what the type-0 path passes.
     */
    @Override
    public void onComplete(String text) {
        LogUtils.d(JLWatchRecordManager.TAG + " onComplete--------->>>" + text);
        Iterator<RecordDecodeListener> it = this.manager.decodeListeners.iterator();
        while (it.hasNext()) {
            RecordDecodeListener listener = it.next();
            if (listener != null) {
                listener.onDecodeComplete(this.manager.recordOp.getRecordState().getReason(), text);
            }
        }
    }

    @Override
    public void onDecodeStream(byte[] bytes) {
        // A null chunk is only logged; listeners are never handed a null array.
        if (bytes == null) {
            LogUtils.d(JLWatchRecordManager.TAG + " onDecodeStream bytes = null");
            return;
        }
        LogUtils.d(JLWatchRecordManager.TAG + " voice:VOICE_TYPE_SPEEX,onDecodeStream: " + String.format(Locale.getDefault(), "decode data length: %d", bytes.length));
        Iterator<RecordDecodeListener> it = this.manager.decodeListeners.iterator();
        while (it.hasNext()) {
            RecordDecodeListener listener = it.next();
            if (listener != null) {
                listener.onDecodeStream(bytes);
            }
        }
    }

    /**
     * Errors are passed to listeners as onDecodeError; the manager's timeout and record state are
     * not touched here.
     */
    @Override
    public void onError(int code, String message) {
        LogUtils.d(JLWatchRecordManager.TAG + " onError code: " + code + ", message: " + message);
        Iterator<RecordDecodeListener> it = this.manager.decodeListeners.iterator();
        while (it.hasNext()) {
            RecordDecodeListener listener = it.next();
            if (listener != null) {
                listener.onDecodeError(code, message);
            }
        }
    }

    /**
     * For Speex, listeners learn of the start only from this callback, not from the record-start
     * event itself.
     */
    @Override
    public void onStart() {
        LogUtils.d(JLWatchRecordManager.TAG + " onStart--------->>>");
        Iterator<RecordDecodeListener> it = this.manager.decodeListeners.iterator();
        while (it.hasNext()) {
            RecordDecodeListener listener = it.next();
            if (listener != null) {
                listener.onDecodeStart();
            }
        }
    }
}
