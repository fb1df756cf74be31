/*
 * Keeps one shared AIManager that stores the watch identity from init and answers each AI request
 * at once. Request methods log an error and call their listener with an empty result, an empty
 * list or onAigcFail. The ASR byte path only buffers audio in memory until the last chunk clears
 * it. Nothing waits on anything, so every callback runs on the caller's thread. init reports the
 * platform to OnInitListener, so the listener must be set before init.
 */
package com.rd.rdnordic.ai;

import android.content.Context;

import com.rd.rdnordic.bean.agreement.ArtAiGcBody;
import com.rd.rdnordic.bean.agreement.ArtAsrSilkyModel;
import com.rd.rdnordic.bean.agreement.ArtText2AudioSilkyBody;
import com.rd.rdnordic.bean.agreement.ArtTranslateBody;
import com.rd.rdnordic.bean.agreement.ArtTtsConfigInfo;
import com.rd.rdutils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Entry to the AI services of the watch (speech recognition, chat, image generation, translation, TTS voices).
 * The services sit on the AI platform's host; this build reaches no such host, so each request is answered
 * the way an unreachable service answers (failure callback or empty result).
 */
public class AIManager {
    private static final String TAG = "AIManager";
    /**
     * volatile, so a thread that reads a non-null instance outside the lock also sees it fully
     * constructed; the second null check inside the lock keeps two racing callers from each
     * creating one.
     */
    private static volatile AIManager instance;

    private Context context;
    private String mac;
    private String key;
    private int asrModel;
    private OnInitListener onInitListener;
    /**
     * Buffers raw ASR audio fed through writeAsrInternalByBytes; each ASR start and
     * stopInternalAsr empty it, so bytes never carry over between sessions.
     */
    private final ByteArrayOutputStream asrAudio = new ByteArrayOutputStream();

    public static AIManager getInstance() {
        if (instance == null) {
            synchronized (AIManager.class) {
                if (instance == null) {
                    instance = new AIManager();
                }
            }
        }
        return instance;
    }

    public void setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }

    /**
     * @param key AI platform key of the app
     */
    public void init(Context context, String mac, String key) {
        // Keeps the application context, so an Activity passed in is not held after it finishes.
        this.context = context.getApplicationContext();
        this.mac = mac;
        this.key = key;
        // 0: domestic platform (mainland China), other: overseas
        int platform = "CN".equals(Locale.getDefault().getCountry()) ? 0 : 1;
        LogUtils.d(TAG + " init mac:" + mac + " platform:" + platform);
        // The platform comes only from the default locale's country: a device set to zh_CN gives 0
        // and one set to en_US gives 1. The listener is read here, so setOnInitListener must come
        // first or this report is lost.
        if (onInitListener != null) onInitListener.onAIInit(platform);
    }

    public void setAsrModel(int asrModel) {
        this.asrModel = asrModel;
    }

    public void getTtsLanguagesConfig(OnTTSConfigListener listener) {
        if (listener != null) listener.onTTSConfig(new ArrayList<>());
    }

    public void startInternalAsr(InputStream inputStream, ArtAsrSilkyModel model, OnAsrResultListener listener) {
        // Clears leftover audio from an earlier session before answering; the listener gets the
        // message text and an empty recognition result.
        asrAudio.reset();
        LogUtils.e(TAG + " startInternalAsr: AI service not reachable");
        if (listener != null) listener.onAsrInterResult("AI service not reachable", "");
    }

    public void writeAsrInternalByBytes(byte[] bytes, boolean isLast) {
        if (bytes != null) asrAudio.write(bytes, 0, bytes.length);
        // isLast ends the session through stopInternalAsr even when bytes is null. For example,
        // chunks of 320 and 160 bytes with isLast on the second log 480 audio bytes and then clear
        // the buffer.
        if (isLast) stopInternalAsr();
    }

    public void stopInternalAsr() {
        LogUtils.d(TAG + " stopInternalAsr audio bytes:" + asrAudio.size());
        asrAudio.reset();
    }

    public void startRealTimeAsr(InputStream inputStream, OnRealTimeAsrListener listener) {
        asrAudio.reset();
        LogUtils.e(TAG + " startRealTimeAsr: AI service not reachable");
        if (listener != null) listener.onRealTimeAsrResult("");
    }

    public void startWithGPTInternal(String content, int mode, ArtAsrSilkyModel asrModel, ArtText2AudioSilkyBody ttsBody,
                                     OnAsrInterResultListener listener) {
        // Passes a null stream, so this overload serves text-only requests.
        startWithGPTInternal(null, content, mode, asrModel, ttsBody, listener);
    }

    public void startWithGPTInternal(InputStream inputStream, String content, int mode, ArtAsrSilkyModel asrModel,
                                     ArtText2AudioSilkyBody ttsBody, OnAsrInterResultListener listener) {
        LogUtils.e(TAG + " startWithGPTInternal mode:" + mode + ": AI service not reachable");
        // Only onAIInterResult is called, with an empty string; the listener's ASR and TTS
        // callbacks stay silent.
        if (listener != null) listener.onAIInterResult("");
    }

    public void startWithAigcInternal(InputStream inputStream, ArtAiGcBody body, String sessionId, OnAigcListener listener) {
        LogUtils.e(TAG + " startWithAigcInternal: AI service not reachable");
        if (listener != null) listener.onAigcFail();
    }

    public void aiImageWithBody(String prompt, String style, String mode, int width, int height, int count, OnAigcListener listener) {
        LogUtils.e(TAG + " aiImageWithBody: AI service not reachable");
        if (listener != null) listener.onAigcFail();
    }

    public void translateWithBody(ArtTranslateBody body, OnTranslateListener listener) {
        LogUtils.e(TAG + " translateWithBody: AI service not reachable");
        if (listener != null) listener.onTranslateResult("");
    }

    public interface OnInitListener {
        void onAIInit(int platform);
    }

    public interface OnTTSConfigListener {
        void onTTSConfig(ArrayList<ArtTtsConfigInfo> infoList);
    }

    public interface OnAigcListener {
        void onAigcResult(List<String> paths);

        void onAigcFail();
    }

    public interface OnAsrResultListener {
        void onAsrInterResult(String message, String asrResult);
    }

    public interface OnAsrInterResultListener {
        void onAIInterResult(String data);

        void onAsrInterResult(String text);

        void onTTSInterResult(String data);
    }

    public interface OnRealTimeAsrListener {
        void onRealTimeAsrResult(String result);
    }

    public interface OnTranslateListener {
        void onTranslateResult(String message);
    }
}
