/*
 * Singleton that turns a watch recording into decoded audio events and sends recognised text back
 * to the watch. recordStateCallback follows RecordOpImpl state changes and, by the voice type
 * captured at start, feeds data blocks to the Opus or Speex stream decoder (whose callbacks notify
 * decodeListeners) or passes type-0 blocks straight to the listeners. Start and data events re-arm
 * a 4-second timeout that stops recording once blocks cease. The stop event sets which text kinds
 * may be sent back, and the asyncMessage methods frame such text and queue it for one-at-a-time
 * sending. init must run first, since it creates the timeout handler and recordOp.
 */
package com.rd.rdnordic.platform.jieli;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jieli.jl_audio_decode.exceptions.OpusException;
import com.jieli.jl_audio_decode.exceptions.SpeexException;
import com.jieli.jl_audio_decode.opus.OpusManager;
import com.jieli.jl_audio_decode.speex.SpeexManager;
import com.jieli.jl_rcsp.impl.RecordOpImpl;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.interfaces.record.OnRecordStateCallback;
import com.jieli.jl_rcsp.model.RecordParam;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.data.SendParams;
import com.jieli.jl_rcsp.util.JL_Log;
import com.rd.rdnordic.listener.RecordDecodeListener;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class JLWatchRecordManager {
    static final String TAG = JLWatchRecordManager.class.getSimpleName();
    /**
     * Set once by getInstance and then reused.
     */
    private static JLWatchRecordManager instance;
    RecordOpImpl recordOp;
    private OpusManager opusManager;
    private SpeexManager speexManager;
    private RecordParam recordParam;
    private boolean playTts;
    private boolean syncIatText = false;
    private boolean syncNlpText = false;
    /**
     * Copy-on-write so the decode callbacks can iterate while listeners register or unregister. It
     * is package-visible because OpusDecodeCallback and SpeexDecodeCallback read it directly.
     */
    CopyOnWriteArrayList<RecordDecodeListener> decodeListeners = new CopyOnWriteArrayList<>();
    /**
     * The head of the queue is the message in flight; it stays queued until onStop removes it, so
     * cancelAsyncMessage can still flag it.
     */
    private final LinkedBlockingQueue<SendTaskParam> taskQueue = new LinkedBlockingQueue<>();
    /**
     * True from the start of sendLargeData until onStop or onError; while true, sendNextTask
     * returns at once, so only one transfer runs at a time.
     */
    private volatile boolean sending;
    private JieLiWatchOp watchOp;
    private final int decodeVersion = 1;
    private RecordTimeoutHandler timeoutHandler;
    /**
     * The timeout handler reacts only to what == 0, so posting and handling agree only while this
     * field keeps its default of 0.
     */
    public int MSG_RECORD_TIME_OUT;
    /**
     * State 1 and state 2 both re-arm the timeout, so it fires only after 4 seconds with neither a
     * start nor a new voice block.
     */
    private OnRecordStateCallback recordStateCallback = (device, state) -> {
        switch (state.getState()) {
            case 1: // recording started
                // getVoiceType reads this parameter, so the stop and data cases rely on an earlier
                // start having stored it.
                recordParam = state.getRecordParam();
                restartRecordTimeout();
                getVoiceType();
                if (getVoiceType() == 2) { // opus
                    if (opusManager != null) {
                        // A fresh callback is bound for each recording; decoded chunks reach
                        // listeners through it rather than through this switch.
                        opusManager.startDecodeStream(new OpusDecodeCallback(this));
                    }
                } else if (getVoiceType() == 1) { // speex
                    if (speexManager != null) {
                        speexManager.startDecodeStream(new SpeexDecodeCallback(this));
                    }
                } else if (getVoiceType() == 0) { // pcm
                    // Type 0 has no decoder, so listeners are told about the start directly.
                    for (RecordDecodeListener listener : decodeListeners) {
                        if (listener != null) {
                            listener.onDecodeStart();
                        }
                    }
                }
                break;
            case 0: // recording stopped
                // A negative reason leaves the flags from the previous stop unchanged; otherwise
                // they gate which asyncMessage calls queue text.
                if (state.getReason() >= 0) {
                    playTts = state.isPlayTTS();
                    syncIatText = state.isSyncIatText();
                    syncNlpText = state.isSyncNlpText();
                }
                removeRecordTimeout();
                // Both decoders are stopped if streaming, whatever the voice type was.
                if (opusManager != null && opusManager.isDecodeStream()) {
                    opusManager.stopDecodeStream();
                }
                if (speexManager != null && speexManager.isDecodeStream()) {
                    speexManager.stopDecodeStream();
                }
                // For decoded types the completion arrives through the decoder callback's
                // onComplete instead, with the same record-state reason.
                if (getVoiceType() == 0) {
                    for (RecordDecodeListener listener : decodeListeners) {
                        listener.onDecodeComplete(recordOp.getRecordState().getReason(), "pcm decode complete");
                    }
                }
                break;
            case 2: // voice data received
                restartRecordTimeout();
                LogUtils.d(TAG + " record voiceType: " + getVoiceType());
                if (getVoiceType() == 2) {
                    if (opusManager != null && opusManager.isDecodeStream()) {
                        LogUtils.d(TAG + " opusManage writeAudioStream");
                        // Blocks are written only while the decoder stream is open; any block
                        // arriving otherwise is dropped.
                        opusManager.writeAudioStream(state.getVoiceDataBlock());
                    }
                } else if (getVoiceType() == 1) {
                    if (speexManager != null && speexManager.isDecodeStream()) {
                        LogUtils.d(TAG + " speexManager writeAudioStream");
                        speexManager.writeAudioStream(state.getVoiceDataBlock());
                    }
                } else if (getVoiceType() == 0) {
                    for (RecordDecodeListener listener : decodeListeners) {
                        listener.onDecodeStream(state.getVoiceDataBlock());
                    }
                }
                break;
            default:
                break;
        }
        LogUtils.d(TAG + " onRecordStateChange recordState state:" + state.getState() + " message:" + state.getMessage());
    };

    public JLWatchRecordManager() {
    }

    /**
     * Lazy creation with double-checked locking on JLWatchSystemManager's class object, the same
     * monitor that JLWatchSystemManager.getInstance uses.
     */
    public static JLWatchRecordManager getInstance() {
        if (instance == null) {
            synchronized (JLWatchSystemManager.class) {
                if (instance == null) {
                    instance = new JLWatchRecordManager();
                }
            }
        }
        return instance;
    }

    private void removeRecordTimeout() {
        timeoutHandler.removeMessages(MSG_RECORD_TIME_OUT);
    }

    private int getVoiceType() {
        return recordParam.getVoiceType();
    }

    /**
     * Removing first keeps at most one pending timeout message, so the 4000 ms countdown restarts
     * on each call: blocks at 0 s, 1 s and 2 s give a timeout at 6 s.
     */
    private void restartRecordTimeout() {
        timeoutHandler.removeMessages(MSG_RECORD_TIME_OUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_RECORD_TIME_OUT, 4 * 1000L);
    }


    /**
     * Queued as type 2, and only if the last stop event asked for NLP text; otherwise the text is
     * dropped and callback is never called.
     */
    public void asyncMessageAIError(String text,
                                    OnDataEventCallback callback) {
        LogUtils.d(TAG + " asyncMessageAIError text: " + text + " isNeedAsyncNlp" + syncNlpText);
        if (syncNlpText) {
            enqueueAsyncMessage(2, text, callback);
        }
    }

    /**
     * Queued as type 1 under the same NLP-text condition as asyncMessageAIError.
     */
    public void asyncMessageChatGPT(String text,
                                    OnDataEventCallback callback) {
        LogUtils.d(TAG + " asyncMessageChatGPT text: " + text + " isNeedAsyncNlp" + syncNlpText);
        if (syncNlpText) {
            enqueueAsyncMessage(1, text, callback);
        }
    }

    /**
     * Queued as type 0 and gated by the IAT-text flag from the last stop event.
     */
    public void asyncMessageIat(String text, OnDataEventCallback callback) {
        LogUtils.d(TAG + " asyncMessageIat text: " + text + " isNeedAsyncIat" + syncIatText);
        if (syncIatText) {
            enqueueAsyncMessage(0, text, callback);
        }

    }

    /**
     * Flags every queued task, including the one in flight, so that its callback stays silent,
     * then empties the queue; the running transfer's later onStop finds nothing to remove and
     * nothing to send next.
     */
    public void cancelAsyncMessage() {
        Object[] tasks = taskQueue.toArray();
        for (Object task : tasks) {
            ((SendTaskParam) task).setCancelled(true);
        }
        taskQueue.clear();
    }

    /**
     * Repeated calls reuse the handler, watchOp and recordOp but call addOnRecordStateCallback
     * again and replace both decoders. watchOp is whatever JLWatchSystemManager.init created, null
     * if that has not run. The handler binds to the calling thread's Looper, so this must run on a
     * thread that has one.
     */
    public void init(Context context) {
        if (timeoutHandler == null) {
            timeoutHandler = new RecordTimeoutHandler(this);
        }
        if (watchOp == null) {
            watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        }
        if (recordOp == null) {
            recordOp = new RecordOpImpl(watchOp);
        }
        recordOp.addOnRecordStateCallback(recordStateCallback);
        // If OpusManager throws, speexManager keeps its previous value (null on the first call);
        // the voice-type branches then skip on null and no decode events reach listeners.
        try {
            opusManager = new OpusManager();
            speexManager = new SpeexManager();
        } catch (OpusException | SpeexException opusException) {
            opusException.printStackTrace();
            JL_Log.w("zzc_record", "OpusManager or SpeexManager error : " + opusException.getMessage());
        }

    }

    /**
     * Duplicates, by equals, are ignored, so each listener is notified once per event.
     */
    public void registerListener(RecordDecodeListener listener) {
        if (!decodeListeners.contains(listener)) {
            decodeListeners.add(listener);
        }
    }

    /**
     * recordOp is nulled so a later init builds a new one; decoders, listeners and queued messages
     * are left as they are.
     */
    public void release() {
        timeoutHandler.removeMessages(MSG_RECORD_TIME_OUT);
        if (recordOp != null) {
            recordOp.removeOnRecordStateCallback(recordStateCallback);
            recordOp.release();
            recordOp = null;
        }

    }

    /**
     * Only the Opus stream is stopped here; a running Speex stream is left open.
     */
    public void stopDecodeStream() {
        if (opusManager != null && opusManager.isDecodeStream()) {
            opusManager.stopDecodeStream();
        }
    }

    public void unregisterListener(RecordDecodeListener listener) {
        if (decodeListeners.contains(listener)) {
            decodeListeners.remove(listener);
        }
    }

    /**
     * Sends the queue head without removing it and sets sending before the transfer, so calls from
     * enqueueAsyncMessage during a transfer return early and the chain continues from onStop.
     */
    private void sendNextTask() {
        if (sending) {
            JL_Log.d(TAG, "startSendTask >> task is running");
            return;
        }
        final SendTaskParam task = taskQueue.peek();
        if (task == null) {
            JL_Log.d(TAG, "startSendTask >> SendTaskParam is null");
            return;
        }
        sending = true;
        JL_Log.d(TAG, "startSendTask >> sendLargeData >>> " + task);
        watchOp.sendLargeData(task.getParams(), new OnDataEventCallback() {

            @Override
            public void onBegin(int totalLength) {
                JL_Log.d(TAG, "startSendTask >> onBegin >>>");
                sending = true;
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onBegin(totalLength);
                }
            }

            @Override
            public void onError(BaseError error) {
                // An error drops every pending message, not just this one, and does not chain; the
                // next enqueue starts sending again.
                JL_Log.e(TAG, "startSendTask >> onError >>> " + error);
                sending = false;
                taskQueue.clear();
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onError(error);
                }
            }

            @Override
            public void onProgress(float p) {
                JL_Log.d(TAG, "startSendTask >> onProgress >>> " + p);
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onProgress(p);
                }
            }

            @Override
            public void onStop(int i, byte[] bytes) {
                JL_Log.i(TAG, "startSendTask >> onFinish >>> " + task.getText() + ", isCancel: " + task.isCancelled());
                sending = false;
                taskQueue.remove(task);
                if (task.getCallback() != null && !task.isCancelled()) {
                    task.getCallback().onStop(i, bytes);
                }
                sendNextTask();
            }
        });
    }

    /**
     * Frame layout: byte 0 holds the type in its high nibble, byte 1 is 1, bytes 2–3 are the text
     * byte length big-endian, then the text. Example: type 1 with a 5-byte text gives 10 01 00 05
     * followed by the 5 bytes. Lengths above 65535 keep only their low 16 bits. getBytes uses the
     * platform default charset.
     */
    private void enqueueAsyncMessage(int type, String text, OnDataEventCallback callback) {
        byte[] textBuf = text.getBytes();
        byte[] data = new byte[4 + textBuf.length];
        data[0] = (byte) ((type & 0xf) << 4);
        data[1] = 0x1;
        data[2] = (byte) ((textBuf.length >> 8) & 0xff);
        data[3] = (byte) (textBuf.length & 0xff);
        System.arraycopy(textBuf, 0, data, 4, textBuf.length);
        SendParams param = new SendParams(3, 0, 4096, 4096, data);
        try {
            // The queue is unbounded, so put does not wait; if interrupted anyway, the message is
            // only logged and never sent.
            taskQueue.put(new SendTaskParam(param, callback, text));
            JL_Log.d(TAG, "writeAliIotData >> put task in queue...");
            sendNextTask();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * One queued message: its send parameters, the caller's callback and the original text for
     * logging. The cancelled flag is set from cancelAsyncMessage and read in the transfer
     * callbacks.
     */
    private class SendTaskParam {
        private boolean cancelled;
        private final SendParams params;
        private final OnDataEventCallback callback;
        private String text;

        public SendTaskParam(SendParams params, OnDataEventCallback callback, String text) {
            this.cancelled = false;
            this.params = params;
            this.callback = callback;
            this.text = text;
        }

        public OnDataEventCallback getCallback() {
            return callback;
        }

        public SendParams getParams() {
            return params;
        }

        public String getText() {
            return text;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public String toString() {
            return "SendTaskParam{" +
                    "mParam=" + params +
                    ", mCallback=" + callback +
                    '}';
        }
    }

    /**
     * Non-static inner class, so it changes the outer manager's fields directly; the weak
     * reference only decides whether handling proceeds.
     */
    private class RecordTimeoutHandler extends Handler {

        private WeakReference<JLWatchRecordManager> managerRef;

        public RecordTimeoutHandler(JLWatchRecordManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JLWatchRecordManager manager = managerRef.get();
            if (manager == null) return;
            // On timeout the sync flags are cleared so later asyncMessage calls are dropped, the
            // Opus stream is stopped, and recordOp is asked to stop recording on its connected
            // device.
            if (msg.what == 0) {
                playTts = false;
                syncIatText = false;
                syncNlpText = false;
                stopDecodeStream();
                if (recordOp != null) {
                    recordOp.stopRecord(recordOp.getConnectedDevice(), 1, false, false, false, null);
                }
            }
        }
    }
}
