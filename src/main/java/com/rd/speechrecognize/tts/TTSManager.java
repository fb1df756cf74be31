/*
 * Turns text into speech audio over HTTP by two routes. Short text is posted in chunks of at most
 * packSize characters, and each chunk's audio bytes go to one of two callbacks. Long text is
 * turned into a remote synthesis task whose status is polled until it yields a speech URL. All
 * calls share one singleton, so the pending text remainder, the timestamp, the speaking mode and
 * the token are shared state. init must run first, because the long-text polling loop goes through
 * the handler it creates.
 */
package com.rd.speechrecognize.tts;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;
import com.rd.speechrecognize.bean.BaiduGetAudioReq;
import com.rd.speechrecognize.bean.BaiduGetAudioRes;
import com.rd.speechrecognize.bean.BaiduLongTTSRes;
import com.rd.speechrecognize.bean.TaskInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared instance holds all fields, so concurrent requests see each other's longText, lastTime
 * and ttsType.
 */
public class TTSManager {

    private static final String TAG = "TTSManager";
    /**
     * A single OkHttp client serves every request, so connection pools are reused across the short
     * and long text paths.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient().newBuilder().build();

    private static final int TTS_AI = 0;//AI说话
    private static final int TTS_NAVI = 1;//导航说话

    private String token;
    private String deviceId;
    /**
     * Text still waiting to be synthesized after the current chunk; an empty value stops the chunk
     * chain in onComplete.
     */
    private String longText = "";
    /**
     * Maximum characters sent per short-text request; a remainder is kept in longText and sent
     * after the previous chunk completes.
     */
    private int packSize = 60;//每60个字
    private int ttsType = TTS_AI;
    /**
     * Set when a request starts and read again in onComplete, so a callback reports the start time
     * of the most recent call, not necessarily of its own chunk.
     */
    private long lastTime;

    private OnTTSCallback onTTSCallback;
    private OnTTSCallback onNaviTTSCallback;
    private TTSManagerHandler ttsManagerHandler;
    private static TTSManager instance = null;

    public static TTSManager getInstance() {
        if (instance == null) {
            synchronized (TTSManager.class) {
                if (instance == null) {
                    instance = new TTSManager();
                }
            }
        }
        return instance;
    }

    /**
     * The handler is built with no explicit Looper, so Android binds it to the calling thread's
     * Looper and throws if that thread has none. Calling init again keeps the existing handler but
     * discards any queued remainder.
     */
    public TTSManager init() {
        if (ttsManagerHandler == null)
            ttsManagerHandler = new TTSManagerHandler(this);
        this.longText = "";
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    //短文本合成音频，使用已设置的token和deviceId
    public void shortText2Audio(String srcText) {
        // Passes an empty session id, so the callback receives "" as sessionId.
        shortText2Audio(srcText, this.token, this.deviceId, "");
    }

    //短文本合成音频
    public void shortText2Audio(String text, String token, String deviceId, String sessionId) {
        LogUtils.d("shortText2Audio text:" + text + " deviceId:" + deviceId);
        lastTime = System.currentTimeMillis();

        RxUtils.createRxJava3(new RxCallbackWithData<byte[]>() {

            @Override
            public byte[] doInBackground(String action) {
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                StringBuffer sbd = new StringBuffer();
                // Only the text is URL-encoded; token and deviceId are appended as given. The
                // fixed tail sets the language, speed, pitch, volume, voice and audio format
                // options.
                sbd.append("tex=").append(urlEncode(text)).append("&tok=").append(token).append("&cuid=").append(deviceId)
                        .append("&ctp=1&lan=zh&spd=5&pit=5&vol=5&per=0&aue=6");
                RequestBody body = RequestBody.create(mediaType, sbd.toString());
                Request request = new Request.Builder()
                        .url("https://tsn.baidu.com/text2audio")
                        .method("POST", body)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .addHeader("Accept", "*/*")
                        .build();
                try {
                    Response response = HTTP_CLIENT.newCall(request).execute();
                    String contentType = response.header("Content-Type");
                    // A successful status alone is not enough: any response whose Content-Type is
                    // missing or does not start with "audio" counts as failure and yields an empty
                    // array.
                    if (!response.isSuccessful() || contentType == null || !contentType.startsWith("audio")) {
                        LogUtils.d("TTSManager shortText2Audio error code:" + response.code() + " type:" + contentType);
                        response.close();
                        // The callbacks still fire with this empty array, and chunking carries on
                        // with the next remainder.
                        return new byte[0];
                    }
                    InputStream inputStream = response.body().byteStream();
                    byte[] audioData = TTSManager.getInputStreamContent(inputStream);
                    LogUtils.d("TTSManager shortText2Audio data lenght:" + audioData.length);
                    return audioData;
                } catch (IOException e) {
                    LogUtils.d("TTSManager shortText2Audio IOException" + e.toString());
                }
                return new byte[0];
            }

            @Override
            public void onComplete(byte[] data) {
                // The mode is read when the request completes, so switching navigation on or off
                // mid-request changes which callback receives the audio.
                if (ttsType == TTS_NAVI) {//导航说话
                    if (onNaviTTSCallback != null)
                        onNaviTTSCallback.onTTSCallback(text, data, lastTime);
                } else {
                    if (onTTSCallback != null)
                        onTTSCallback.onTTSCallback(data, lastTime, sessionId);
                }
                // Chaining here sends chunks one after another. Each chunk is requested only after
                // the previous one finishes, which keeps the audio in order.
                if (!TextUtils.isEmpty(TTSManager.this.longText))
                    longText2ShortText2Audio(TTSManager.this.longText, token, deviceId, sessionId);
            }
        }, null);
    }

    //每60个字，合成一次短文本
    public void longText2ShortText2Audio(String srcText, String token, String deviceId, String sessionId) {
        if (TextUtils.isEmpty(srcText)) {
            LogUtils.d("shortText2Audio srcText = null");
            return;
        }
        LogUtils.d("shortText2Audio text:" + srcText + " deviceId:" + deviceId);

        int textLength = srcText.length();
        lastTime = System.currentTimeMillis();
        // Example with 130 characters: the first call sends characters 0–59 and keeps 70 in
        // longText. The next sends 60 and keeps 10. Since 10 is below 60, the last call clears
        // longText and sends 10. Exactly 60 characters takes the else branch and leaves longText
        // empty.
        if (textLength < this.packSize) {
            this.longText = "";
            shortText2Audio(srcText, token, deviceId, sessionId);
        } else {
            String text = srcText.substring(0, this.packSize);
            this.longText = srcText.substring(this.packSize, srcText.length());
            shortText2Audio(text, token, deviceId, sessionId);
        }
    }

    /**
     * If UTF-8 is reported unsupported, the raw string is sent unencoded.
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Maps an aue code from 3 to 6 onto a format name. For example, 6 gives index 3, "wav". Codes
     * outside 3–6 throw ArrayIndexOutOfBoundsException.
     */
    private String getFormat(int aue) {
        String[] format = new String[]{"mp3", "pcm", "pcm", "wav"};
        return format[aue - 3];
    }

    /**
     * Copies the stream in 1024-byte reads until read returns -1, then returns every byte read.
     * The stream is not closed here.
     */
    public static byte[] getInputStreamContent(InputStream is) throws IOException {
        byte[] bot = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true) {
            int len = is.read(bot);
            if (len == -1) {
                break;
            }
            baos.write(bot, 0, len);
        }
        return baos.toByteArray();
    }

    //长文本合成，按token
    //创建语音合成任务
    public void longText2Audio(String token, String params) {
        // Stores the token so the handler's later polling calls reuse it. params is sent as the
        // JSON body as given.
        this.token = token;
        LogUtils.d("TTSManager longText2Audio");
        RxUtils.createRxJava3(new RxCallbackWithData<String>() {

            @Override
            public String doInBackground(String action) {
                MediaType mediaType = MediaType.parse("application/json");
                RequestBody body = RequestBody.create(mediaType, params);
                Request request = new Request.Builder()
                        .url("https://aip.baidubce.com/rpc/2.0/tts/v1/create?access_token=" + token)
                        .method("POST", body)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                try {
                    Response response = HTTP_CLIENT.newCall(request).execute();
                    LogUtils.v("chat ResponseBody:" + response.body().toString());
                    InputStream in = response.body().byteStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    // Only the first line of the body is parsed, so the task JSON must arrive on a
                    // single line.
                    String content = reader.readLine();
                    // One enclosing double quote is stripped from each end, turning a JSON-quoted
                    // string response into the bare object Gson expects.
                    if (content.startsWith("\""))
                        content = content.substring(1, content.length());
                    if (content.endsWith("\""))
                        content = content.substring(0, content.length() - 1);
                    LogUtils.d("TTSManager longText2Audio result:" + content);
                    Gson gson = new Gson();
                    BaiduLongTTSRes longTTSRes = gson.fromJson(content, BaiduLongTTSRes.class);
                    LogUtils.d("TTSManager longText2Audio task_id:" + longTTSRes.getTask_id());
                    // The query body wraps the single new task id in a list, serialized as the
                    // task_ids field.
                    List<String> ids = new ArrayList<>();
                    ids.add(longTTSRes.getTask_id());
                    BaiduGetAudioReq longTTSReq = new BaiduGetAudioReq();
                    longTTSReq.setTask_ids(ids);

                    // Message code 0 makes the handler call getAudio with this JSON and the stored
                    // token, starting the polling loop on the handler's thread.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = gson.toJson(longTTSReq);
                    TTSManager.this.ttsManagerHandler.sendMessage(message);

                    return response.body().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("TTSManager longText2Audio IOException" + e.toString());
                }
                return "";
            }

            @Override
            public void onComplete(String data) {

            }
        }, null);
    }

    //查询长文本合成结果
    //https://aip.baidubce.com/rpc/2.0/tts/v1/query?access_token=
    public void getAudio(String taskIds, String token) {
        RxUtils.createRxJava3(new RxCallbackWithData<String>() {

            @Override
            public String doInBackground(String action) {
                MediaType mediaType = MediaType.parse("application/json");
                // taskIds is the JSON query body itself, not a bare id.
                RequestBody body = RequestBody.create(mediaType, taskIds);
                Request request = new Request.Builder()
                        .url("https://aip.baidubce.com/rpc/2.0/tts/v1/query?access_token=" + token)
                        .method("POST", body)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
                try {
                    Response response = HTTP_CLIENT.newCall(request).execute();
                    LogUtils.v("getAudio ResponseBody:" + response.body().toString());
                    InputStream in = response.body().byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String content = reader.readLine();
                    LogUtils.v("longText2Audio getAudio content:" + content);

                    Gson gson = new Gson();
                    BaiduGetAudioRes param = gson.fromJson(content, BaiduGetAudioRes.class);
                    // Only the first task in the reply is examined; an empty or missing task list
                    // ends polling silently.
                    if (param.getTask_info() != null && !param.getTask_info().isEmpty()) {
                        LogUtils.d("TTSManager getAudio isRunning():" + ((TaskInfo) param.getTask_info().get(0)).isRunning());
                        if (((TaskInfo) param.getTask_info().get(0)).isRunning()) {
                            //任务仍在进行，稍后再次查询
                            Message getAudioMessage = new Message();
                            getAudioMessage.what = 0;
                            getAudioMessage.obj = taskIds;
                            // While the task is running, the same query is posted again after 100
                            // ms, so polling repeats until the task leaves the running state.
                            ttsManagerHandler.sendMessageDelayed(getAudioMessage, 100);
                        } else if (((TaskInfo) param.getTask_info().get(0)).isSucess()) {
                            // On success the speech URL goes to onTTSCallback even in navigation
                            // mode. Any status other than running or success ends polling without
                            // a callback.
                            if (onTTSCallback != null && ((TaskInfo) param.getTask_info().get(0)).getTaskResult() != null)
                                onTTSCallback.onTTSCallback(((TaskInfo) param.getTask_info().get(0)).getTaskResult().getSpeech_url());
                        }
                    }

                    LogUtils.d("TTSManager getAudio result" + response.body().string());
                    return response.body().toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.d("TTSManager getAudio IOException" + e.toString());
                }
                return "";
            }

            @Override
            public void onComplete(String data) {
            }
        }, null);
    }

    public void setTtsType(int ttsType) {
        this.ttsType = ttsType;
    }

    /**
     * Returns to the AI mode, so later short-text audio is delivered to onTTSCallback.
     */
    public void closeNaviTTs() {
        this.ttsType = TTS_AI;
    }

    /**
     * Routes later short-text audio, with its source text, to onNaviTTSCallback.
     */
    public void startNaviTTs() {
        this.ttsType = TTS_NAVI;
    }

    public void setOnTTSCallback(OnTTSCallback onTTSCallback) {
        this.onTTSCallback = onTTSCallback;
    }

    public void setOnNaviTTSCallback(OnTTSCallback onNaviTTSCallback) {
        this.onNaviTTSCallback = onNaviTTSCallback;
    }

    public void removeOnNaviTTSCallback() {
        this.onNaviTTSCallback = null;
    }

    /**
     * Drops the handler. A poll or task creation that runs afterwards reads this field when it
     * sends its message.
     */
    public void release() {
        ttsManagerHandler = null;
    }

    /**
     * Short-text audio in AI mode uses the (data, time, sessionId) form, navigation mode uses
     * (text, audioData, time), and long-text results use the URL form.
     */
    public interface OnTTSCallback {
        void onTTSCallback(byte[] data);

        void onTTSCallback(byte[] data, long time, String sessionId);

        void onTTSCallback(String url);

        void onTTSCallback(String text, byte[] audioData, long time);
    }

    private class TTSManagerHandler extends Handler {
        WeakReference<TTSManager> weakReference;

        public TTSManagerHandler(TTSManager ttsManager) {
            this.weakReference = new WeakReference<TTSManager>(ttsManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 is the only handled message; any other code is ignored.
            switch (msg.what) {
                case 0:
                    // The token is read when the message is handled, so a later longText2Audio
                    // call with a new token affects polls already queued.
                    TTSManager.this.getAudio((String) msg.obj, TTSManager.this.token);
                    break;
                default:
                    break;
            }
        }
    }
}
