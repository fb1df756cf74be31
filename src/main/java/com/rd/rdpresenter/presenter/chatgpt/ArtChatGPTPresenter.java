package com.rd.rdpresenter.presenter.chatgpt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.notification.ChatTodoBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTTokenRes;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobParam;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduResponse;
import com.rd.rdhttp.bean.http.chatgpt.BaseStreamResponse;
import com.rd.rdhttp.bean.http.chatgpt.DcsGettedInfo;
import com.rd.rdhttp.bean.http.chatgpt.DcsInfo;
import com.rd.rdhttp.bean.http.chatgpt.DcsResult;
import com.rd.rdhttp.bean.http.chatgpt.ResponseResult;
import com.rd.rdhttp.bean.http.chatgpt.play.PlayPayload;
import com.rd.rdhttp.bean.http.chatgpt.rendercard.LinkCardPayload;
import com.rd.rdhttp.bean.http.chatgpt.rendercard.StandardCardPayload;
import com.rd.rdhttp.bean.http.chatgpt.rendercard.TextCard;
import com.rd.rdhttp.bean.http.chatgpt.renderplayerinfo.RenderPlayerInfoPayload;
import com.rd.rdhttp.bean.http.chatgpt.renderweather.RenderWeatherPayload;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.AigcImpl;
import com.rd.rdhttp.impl.DeviceImpl;
import com.rd.rdhttp.impl.GetImageImpl;
import com.rd.rdlitepal.db.AIChatDB;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.ai.AIManager;
import com.rd.rdnordic.ai.AIUtils;
import com.rd.rdnordic.bean.agreement.ArtAsrSilkyModel;
import com.rd.rdnordic.bean.agreement.ArtText2AudioSilkyBody;
import com.rd.rdnordic.bean.agreement.ArtText2AudioSilkyConfig;
import com.rd.rdnordic.bean.agreement.ChatArtRecognizeBean;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.chatgpt.ArtChatGPTView;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.mmkv.RdSpUtils;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter bound to an ArtChatGPTView; every result, whether from the AI stream, the image job
 * service or a download, is delivered through baseView callbacks.
 */
public class ArtChatGPTPresenter extends BasePresenter<ArtChatGPTView, ArtChatGPTPresenter> {
    private static final String TAG = "ArtilleryChatGPTPresenter";

    /**
     * Mode values for AIManager; both internal start methods below pass MODE_GPT.
     */
    public final static int MODE_XIAODU_GPT = 0;
    public final static int MODE_GPT = 2;

    /**
     * Character limit for text pushed to the watch; the 252 default is replaced by
     * baseView.getMaxLength() at the start of each push method, so the view's value is the one
     * actually applied.
     */
    private int maxLength = 252;

    private String deviceChatContent;//app录音转换的文字

    private AIManager aiManager;

    /**
     * Dial description fetched once in the constructor; getImgWidthHeight and createImage read
     * their width and height from this reference.
     */
    private final WatchDialBean watchDialBean;

    /**
     * Reloaded from RdSpUtils at each start of a GPT conversation, so a changed language list
     * takes effect on the next question.
     */
    private ArrayList<String> supportLanguages;

    public ArtChatGPTPresenter(ArtChatGPTView baseView) {
        super(baseView);
        watchDialBean = BleSpUtils.getInstance().getWatchDial();

        aiManager = AIManager.getInstance();
    }

    /**
     * One flag per presenter, shared by all sessions: true means the current question has already
     * been resent once because the previous reply had no usable answer, so the next such reply is
     * reported as an empty answer instead of triggering another resend.
     */
    private boolean transferModeGPT;

    @Override
    public void release() {

    }

    /**
     * Set by onRecordStart and cleared by onRecordEnd.
     */
    private boolean isRecognizing;

    /**
     * Message code for a delayed re-poll of an image job; the message carries jobId and content in
     * its Bundle.
     */
    private final int MSG_JOB_DETAIL = 0;

    /**
     * Runs the delayed image job polls; holds the presenter through a WeakReference and drops the
     * message when the presenter has been collected.
     */
    public class ChatGPTHandler extends Handler {
        public WeakReference<ArtChatGPTPresenter> weakReference;

        public ChatGPTHandler(ArtChatGPTPresenter chatGPTPresenter) {
            weakReference = new WeakReference<>(chatGPTPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArtChatGPTPresenter gptPresenter = weakReference.get();
            if (gptPresenter == null)
                return;

            switch (msg.what) {
                case MSG_JOB_DETAIL:
                    Bundle data = msg.getData();
                    String jobId = data.getString("jobId");
                    String content = data.getString("content");
                    // Re-enters getImageDetail with the same job id and query text, which may
                    // schedule yet another poll if the job is still running.
                    getImageDetail(jobId, content);
                    break;
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the presenter and the polls run on that thread.
     */
    private ChatGPTHandler chatGPTHandler = new ChatGPTHandler(this);

    /**
     * Clears the recognized text before a new recording so a result from the previous recording is
     * not carried over.
     */
    public void onRecordStart() {
        deviceChatContent = "";
        isRecognizing = true;
    }

    /**
     * Stops the internal recognizer first, then marks recognition as finished.
     */
    public void onRecordEnd() {
        if (aiManager != null) {
            aiManager.stopInternalAsr();
        }
        isRecognizing = false;
    }

    /**
     * Truncation counts Java chars, not bytes; for example, with a limit of 100, a 150-char answer
     * is cut to its first 100 chars before sending.
     */
    public void pushChatGPTMessage(int cmdId, int type, String content) {
        maxLength = baseView.getMaxLength();
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength);
        }
        LogUtils.d(TAG + " pushChatGPTMessage length:" + content.length());
        RDNordicSendUtils.pushChatGPTMessage(cmdId, type, content);
    }

    public void pushChatGPTTodoList(int cmdId, int type, ChatTodoBean chatTodoBean) {
        maxLength = baseView.getMaxLength();
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            String question = chatTodoBean.getQuestion();
            // Question and content are each cut to maxLength chars before encoding, so each
            // encoded part is at most twice that many bytes when every char encodes to two bytes.
            if (question.length() > maxLength) {
                question = question.substring(0, maxLength);
            }
            String content = chatTodoBean.getContent();
            if (content.length() > maxLength) {
                content = content.substring(0, maxLength);
            }
            byte[] questionBytes = null;
            // An empty or null-free empty string produces no bytes, and its length field is
            // written as two zero bytes below.
            if (!TextUtils.isEmpty(question)) {
                try {
                    // From API 27 the little-endian charset name without a byte-order mark is
                    // used; older versions use the plain "Unicode" charset name instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        questionBytes = question.getBytes("UnicodeLittleUnmarked");
                    } else {
                        questionBytes = question.getBytes("Unicode");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            byte[] contentBytes = null;
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        contentBytes = content.getBytes("UnicodeLittleUnmarked");
                    } else {
                        contentBytes = content.getBytes("Unicode");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The fixed 12 bytes are eight header bytes plus two 2-byte length fields; for
            // example, a 3-char question encoded as 6 bytes and a 5-char content encoded as 10
            // bytes give 12 + 6 + 10 = 28 bytes.
            byte data[] = new byte[6 + 6 + (questionBytes == null ? 0 : questionBytes.length) + (contentBytes == null ? 0 : contentBytes.length)];
            data[0] = (byte) (type + 1);
            data[1] = (byte) cmdId;

            // getDateWeek must be a year-month-day string split on "-", and hour and minute must
            // parse as integers; otherwise the exception is caught below and nothing is sent.
            LogUtils.d("pushChatGPTTodoList date:" + chatTodoBean.getDateWeek()+" hour:" + chatTodoBean.getHour()+" minute:" + chatTodoBean.getMinute());
            String[] dates = chatTodoBean.getDateWeek().split("-");
            //年
            data[2] = (byte) (Integer.parseInt(dates[0]) - 2000);
            //月
            data[3] = (byte) Integer.parseInt(dates[1]);
            //日
            data[4] = (byte) Integer.parseInt(dates[2]);
            //时
            data[5] = (byte) Integer.parseInt(chatTodoBean.getHour());
            //分
            data[6] = (byte) Integer.parseInt(chatTodoBean.getMinute());
            // Offsets 8 onward depend on whether a question exists, because the content length
            // field follows the variable-length question bytes.
            data[7] = (byte) 0;//周 没有就0
            if (questionBytes == null) {
                data[8] = 0x00;
                data[9] = 0x00;
                if (contentBytes == null) {
                    data[10] = 0x00;
                    data[11] = 0x00;
                } else {
                    // With no question, the content length goes in bytes 10 and 11 and the content
                    // starts at byte 12.
                    data[10] = (byte) ((contentBytes.length >> 8) & 0xff);
                    data[11] = (byte) ((contentBytes.length) & 0xff);

                    System.arraycopy(contentBytes, 0, data, 12, contentBytes.length);
                }
            } else {
                // Continuing the 28-byte example: bytes 8 and 9 become 0 and 6, the question fills
                // bytes 10 to 15, the content length goes in bytes 16 and 17, and the content
                // starts at byte 18.
                data[8] = (byte) ((questionBytes.length >> 8) & 0xff);
                data[9] = (byte) (questionBytes.length & 0xff);

                System.arraycopy(questionBytes, 0, data, 10, questionBytes.length);

                if (contentBytes == null) {
                    data[questionBytes.length + 10] = (byte) 0x00;
                    data[questionBytes.length + 11] = (byte) 0x00;
                } else {
                    data[questionBytes.length + 10] = (byte) ((contentBytes.length >> 8) & 0xff);
                    data[questionBytes.length + 11] = (byte) ((contentBytes.length) & 0xff);

                    System.arraycopy(contentBytes, 0, data, 12 + questionBytes.length, contentBytes.length);
                }
            }

            // Any failure while building the packet is printed and the push is skipped; the stream
            // is closed in finally either way.
            baos.write(data);
            RDNordicSendUtils.pushChatGPTTodoList(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void startChatGPTTodoList(int cmdId) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] data = new byte[2];
            data[0] = (byte) 0;
            data[1] = (byte) cmdId;

            baos.write(data);
            RDNordicSendUtils.pushChatGPTTodoList(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs AIChatDB.updateData on a background thread through RxUtils; the completion callback
     * does nothing, so callers get no confirmation.
     */
    public void updateData(boolean isTodo, String sessionId, String deviceId, int type){
        LogUtils.d("ChatGPTPresenter updateData isTodo:" + isTodo +" sessionId:" + sessionId+" deviceId:"+deviceId +" type:" + type);
        RxUtils.createRxJava3(new RxCallbackWithData<Boolean>() {
            @Override
            public Boolean doInBackground(String data) {
                AIChatDB.updateData(isTodo, sessionId, deviceId, type);
                return true;
            }

            @Override
            public void onComplete(Boolean data) {

            }
        }, null);
    }

    /**
     * Resends a question as text only; parseChatGPTContent uses this for its single retry.
     */
    public void chat(String question, String sessionId) {
        startWithGPTInternal(sessionId, question);
    }

    /**
     * Builds the speech-synthesis settings sent with each question; the voice comes from the saved
     * TTS configuration for the chosen language, and the other values are fixed.
     */
    private ArtText2AudioSilkyConfig getSilkyWatchArtText2Audio(String language) {
        ArtText2AudioSilkyConfig artText2AudioSilkyConfig=new ArtText2AudioSilkyConfig();
        artText2AudioSilkyConfig.setAue("lame");
        artText2AudioSilkyConfig.setSfl(1);
        artText2AudioSilkyConfig.setVcn(AIUtils.getTtsVcn(BleSpUtils.getInstance().getAITTSConfig(), language));
        // The text encoding name depends on AIUtils.isZhEnLanguage: "UTF8" when it is true,
        // "UNICODE" otherwise.
        artText2AudioSilkyConfig.setTte(AIUtils.isZhEnLanguage()?"UTF8":"UNICODE");
        artText2AudioSilkyConfig.setSpeed(50);
        artText2AudioSilkyConfig.setPitch(40);
        artText2AudioSilkyConfig.setVolume(100);
        artText2AudioSilkyConfig.setBgs(0);
        artText2AudioSilkyConfig.setReg("0");
        artText2AudioSilkyConfig.setRdn("0");
        artText2AudioSilkyConfig.setAuf("audio/L16;rate=16000");
        return artText2AudioSilkyConfig;
    }

    /**
     * Text entry point: the question is already known, so the recognition settings are still sent
     * but the AI result is always parsed against this same content.
     */
    public void startWithGPTInternal(String sessionId, String content) {
        supportLanguages = RdSpUtils.getInstance().getAISupportLanguages();
        // The language is picked from the saved supported list and is used both for recognition
        // and for selecting the TTS voice.
        String language = AIUtils.getAILanguage(supportLanguages);
        ArtAsrSilkyModel artAsrSilkyModel=new ArtAsrSilkyModel();
        artAsrSilkyModel.setLanguage(language);
        artAsrSilkyModel.setDomain("iat");
        artAsrSilkyModel.setFormat("audio/L16;rate=16000");
        artAsrSilkyModel.setEncoding("raw");
        artAsrSilkyModel.setAccent("mandarin");
        artAsrSilkyModel.setDwa("wpgs");
        artAsrSilkyModel.setPtt(1);

        LogUtils.d(TAG + " startWithGPTInternal language:" + artAsrSilkyModel.getLanguage());
        ArtText2AudioSilkyConfig artText2AudioConfig=getSilkyWatchArtText2Audio(language);
        ArtText2AudioSilkyBody artText2AudioBody=new ArtText2AudioSilkyBody();
        artText2AudioBody.setArtText2AudioSilkyConfig(artText2AudioConfig);
        // The synthesis body goes out with empty text.
        artText2AudioBody.setText("");
        LogUtils.d(TAG + " startWithGPTInternal vcn:" + artText2AudioConfig.getVcn());
        aiManager
                .startWithGPTInternal(content,MODE_GPT,artAsrSilkyModel,artText2AudioBody, new AIManager.OnAsrInterResultListener() {

                    /**
                     * 访问AI返回结果
                     * @param data
                     */
                    @Override
                    public void onAIInterResult(String data) {
                        LogUtils.d(TAG + " onAIInterResult:" + data);
                        // Passing the original content lets parseChatGPTContent resend the same
                        // question if the reply has no usable answer.
                        parseChatGPTContent(content, data, sessionId);
                    }

                    /**
                     * 返回识别的文字
                     * @param text
                     */
                    @Override
                    public void onAsrInterResult(String text) {
                        LogUtils.d(TAG + " onAsrInterResult:" + text);
                        // Recognized text is shown in the view under the same sessionId as the
                        // answer that follows.
                        baseView.onWatchChatCallback(text, sessionId);
                    }

                    /**
                     * 合成语音
                     * @param data
                     */
                    @Override
                    public void onTTSInterResult(String data) {
                        LogUtils.d(TAG + " onTTSInterResult:" + data);
                        baseView.onTTSInterResult(data);
                    }
                });
    }
    /**
     * Audio entry point: reads speech from inputStream, and content is only the initial question
     * until recognition replaces it.
     */
    public void startWithGPTInternal(InputStream inputStream,String sessionId, String content) {

        supportLanguages = RdSpUtils.getInstance().getAISupportLanguages();
        String language = AIUtils.getAILanguage(supportLanguages);
        ArtAsrSilkyModel artAsrSilkyModel=new ArtAsrSilkyModel();
        artAsrSilkyModel.setLanguage(language);
        artAsrSilkyModel.setDomain("iat");
        artAsrSilkyModel.setFormat("audio/L16;rate=16000");
        artAsrSilkyModel.setEncoding("raw");
        artAsrSilkyModel.setAccent("mandarin");
        artAsrSilkyModel.setDwa("wpgs");
        artAsrSilkyModel.setPtt(1);

        LogUtils.d(TAG + " startWithGPTInternal language:" + artAsrSilkyModel.getLanguage());
        ArtText2AudioSilkyConfig artText2AudioConfig=getSilkyWatchArtText2Audio(language);
        ArtText2AudioSilkyBody artText2AudioBody=new ArtText2AudioSilkyBody();
        artText2AudioBody.setArtText2AudioSilkyConfig(artText2AudioConfig);
        artText2AudioBody.setText("");
        LogUtils.d(TAG + " startWithGPTInternal vcn:" + artText2AudioConfig.getVcn());
        aiManager
                .startWithGPTInternal(inputStream,content,MODE_GPT,artAsrSilkyModel,artText2AudioBody, new AIManager.OnAsrInterResultListener() {
                    // Holds the question used for parsing and retry; it starts as content and is
                    // overwritten by each recognition result, so a resend asks what was actually
                    // heard.
                    private String asked = content;

                    /**
                     * 访问AI返回结果
                     * @param data
                     */
                    @Override
                    public void onAIInterResult(String data) {
                        LogUtils.d(TAG + " onAIInterResult:" + data);
                        parseChatGPTContent(asked, data, sessionId);
                    }

                    /**
                     * 返回识别的文字
                     * @param text
                     */
                    @Override
                    public void onAsrInterResult(String text) {
                        LogUtils.d(TAG + " onAsrInterResult:" + text);
                        // Updated before the view callback so that a reply arriving after this
                        // point is matched with the latest recognized text.
                        asked = text;
                        baseView.onWatchChatCallback(text, sessionId);
                    }

                    /**
                     * 合成语音
                     * @param data
                     */
                    @Override
                    public void onTTSInterResult(String data) {
                        LogUtils.d(TAG + " onTTSInterResult:" + data);
                        baseView.onTTSInterResult(data);
                    }
                });
    }

    /**
     * Feeds one chunk of recorded audio to the internal recognizer; end marks the final chunk of
     * the utterance.
     */
    public void writeAsrInternalByBytes(byte[] data, boolean end) {
        aiManager.writeAsrInternalByBytes(data, end);
    }

    /**
     * Requests an image at the same dial-derived size as createImage, with a count of 1; both
     * listener methods are empty, so neither outcome reaches the view from this call.
     */
    public void aiImageWithBody(String token, String userId, String content) {
        int[] imgWidthHeight = getImgWidthHeight();
        aiManager.aiImageWithBody(token, userId, content, imgWidthHeight[0], imgWidthHeight[1], 1, new AIManager.OnAigcListener() {
            @Override
            public void onAigcFail() {

            }

            @Override
            public void onAigcResult(List<String> list) {

            }
        });
    }

    /**
     * Submits an image generation job for one picture in the default style, sized by
     * getImgWidthHeight, and on success starts polling it with the query kept as the content.
     */
    public void createImage(String userId, String query) {
        // The job token is the first 16 chars of a random UUID string.
        String token = UUID.randomUUID().toString().substring(0, 16);
        int[] imgWidthHeight = getImgWidthHeight();
        LogUtils.d("createImage watch width:" + watchDialBean.getWidth() + " height:" + watchDialBean.getHeight());
        LogUtils.d("createImage width:" + imgWidthHeight[0] + " height:" + imgWidthHeight[1]);
        BaiduCreateJobParam baiduCreateJobParam = new BaiduCreateJobParam();
        baiduCreateJobParam.setQuery(query);
        baiduCreateJobParam.setBatchSize(1);
        baiduCreateJobParam.setStyle("default");
        baiduCreateJobParam.setWidth(imgWidthHeight[0]);
        baiduCreateJobParam.setHeight(imgWidthHeight[1]);
        BaiduCreateJobReq baiduCreateJobReq = new BaiduCreateJobReq();
        baiduCreateJobReq.setToken(token);
        baiduCreateJobReq.setUserId(userId);
        baiduCreateJobReq.setParams(baiduCreateJobParam);

        AigcImpl aigcImpl = new AigcImpl();
        LogUtils.d("getImageDetail baiduCreateJobReq:" + new Gson().toJson(baiduCreateJobReq));
        // Failures are only logged, and responses are dropped once the view is destroyed; a
        // response without data ends the flow with no poll.
        aigcImpl.createJob(baiduCreateJobReq, new NetworkCallback<BaiduResponse<BaiduCreateJobResData>>() {
            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                LogUtils.v("createImage onFail:" + failBean.getMessage());
            }

            @Override
            public void onResponse(BaiduResponse<BaiduCreateJobResData> data) {
                if (isDestroyView())
                    return;
                if (data == null) {
                    LogUtils.e("createImage data = null");
                    return;
                }
                if (data.getData() == null) {
                    LogUtils.e("createImage data.getData() = null");
                    return;
                }
                LogUtils.d("createImage jobId:" + data.getData().getJobId());
                // Polling starts immediately after job creation; later polls are spaced by the
                // Handler delay.
                getImageDetail(data.getData().getJobId(), query);
            }
        });
    }

    /**
     * Queries the job once and acts on its status: 1 schedules another query after 2000 ms through
     * chatGPTHandler, 3 reads the results and hands them to the view, and 0, 2 and any other value
     * end polling silently.
     */
    public void getImageDetail(String jobId, String content) {
        BaiduJobDetailReq baiduJobDetailReq = new BaiduJobDetailReq();
        baiduJobDetailReq.setJobId(jobId);
        AigcImpl aigcImpl = new AigcImpl();
        aigcImpl.jobDetail(baiduJobDetailReq, new NetworkCallback<BaiduResponse<BaiduJobDetailResData>>() {
            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                LogUtils.v("getImageDetail onFail:" + failBean.getMessage());
            }

            @Override
            public void onResponse(BaiduResponse<BaiduJobDetailResData> data) {
                // A response missing its data ends polling without telling the view.
                if (data == null || data.getData() == null)
                    return;
                int jobStatus = data.getData().getJobStatus();
                LogUtils.d("getImageDetail jobStatus:" + jobStatus);
                // Statuses 0 and 2 are accepted with no action, so no further poll is scheduled
                // for them.
                if (jobStatus == 0 || jobStatus == 2) {

                } else if (jobStatus == 1) {
                    // still processing, poll again later
                    Message msg = new Message();
                    msg.what = MSG_JOB_DETAIL;
                    Bundle bundle = new Bundle();
                    bundle.putString("jobId", jobId);
                    bundle.putString("content", content);
                    msg.setData(bundle);
                    // Each poll reuses the same jobId and content; polling continues every two
                    // seconds until the status is no longer 1 or a request fails.
                    chatGPTHandler.sendMessageDelayed(msg, 2 * 1000);
                } else if (jobStatus == 3) {
                    // The resized-image map is serialized only to log its keys; the view receives
                    // the image signature, the plain image list and the original query.
                    String resizedImages = new Gson().toJson(data.getData().getJobResult().getResizedImages());
                    LogUtils.d("getImageDetail resizedImages:" + resizedImages);
                    try {
                        JSONObject jsonObject = new JSONObject(resizedImages);
                        Iterator keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            LogUtils.d("getImageDetail resizedImages key:" + keys.next());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<String> images = data.getData().getJobResult().getImages();
                    if (images != null && !images.isEmpty()) {
                        for (int i = 0; i < images.size(); i++) {
                            LogUtils.d("getImageDetail imagePath" + i + ":" + images.get(i));
                        }
                    }
                    baseView.getImageDetail(data.getData().getJobResult().getImageSign(), data.getData().getJobResult().getImages(), content);
                }
            }
        });
    }

    /**
     * Finds the smallest multiplier, starting at 2, that makes each dial side at least 512, then
     * applies the larger of the two multipliers to both sides so the aspect ratio of the dial is
     * kept.
     */
    private int[] getImgWidthHeight() {
        int[] wh = new int[2];
        int widthK = 2;
        wh[0] = widthK * watchDialBean.getWidth();
        // Dial sides must be positive; a zero width or height never reaches 512 and this loop does
        // not end.
        while (wh[0] < 512) {
            widthK++;
            wh[0] = widthK * watchDialBean.getWidth();
        }
        int heightK = 2;
        wh[1] = heightK * watchDialBean.getHeight();
        while (wh[1] < 512) {
            heightK++;
            wh[1] = heightK * watchDialBean.getHeight();
        }
        // For example, a 240 by 280 dial gives widthK 3 (720) and heightK 2 (560); both become 3,
        // so the request is 720 by 840.
        if (widthK > heightK)
            heightK = widthK;
        else
            widthK = heightK;

        wh[0] = widthK * watchDialBean.getWidth();
        wh[1] = heightK * watchDialBean.getHeight();
        return wh;
    }

    /**
     * Splits the URL into a base part and a path for GetImageImpl, then decodes the downloaded
     * body into a Bitmap for the view.
     */
    public void getImage(String url, String sessionId) {
        int index = url.indexOf("/", 8);
        LogUtils.d("getImage index:" + index);
        GetImageImpl getImageImpl = new GetImageImpl(url.substring(0, index));
        getImageImpl.getImage(url.substring(index, url.length())).enqueue(new Callback<ResponseBody>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call {@link Response#isSuccessful()} to determine if the response indicates success.
             *
             * @param call
             * @param response
             */
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // A response without a body, including failed HTTP responses, is reported as
                // getImageFail.
                if (body == null) {
                    baseView.getImageFail();
                    return;
                }
                InputStream inputStream = body.byteStream();
                // The stream is decoded on the callback thread, and the result is passed to the
                // view together with the session id.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                baseView.getImageSuccess(bitmap, sessionId);
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected
             * exception occurred creating the request or processing the response.
             *
             * @param call
             * @param t
             */
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                baseView.getImageFail();
            }
        });
    }

    /**
     * Requests an access token tied to the firmware version and MAC and forwards it to the view;
     * failures are only logged.
     */
    public void getToken(String firmwareVersion, String mac) {
        BaiduChatGPTTokenReq baiduChatGPTTokenReq = new BaiduChatGPTTokenReq();
        baiduChatGPTTokenReq.setFirmwareVersion(firmwareVersion);
        baiduChatGPTTokenReq.setMac(mac);
        DeviceImpl deviceImpl = new DeviceImpl();
        deviceImpl.getToken(baiduChatGPTTokenReq, new NetworkCallback<com.rd.rdhttp.bean.Response<BaiduChatGPTTokenRes>>() {
            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                LogUtils.v("getToken onFail:" + failBean.getMessage());
            }

            @Override
            public void onResponse(com.rd.rdhttp.bean.Response<BaiduChatGPTTokenRes> data) {
                if (isDestroyView())
                    return;
                // Reads getData().getAccessToken() without checking for null, so a response
                // without data ends in an exception here.
                LogUtils.v("getToken onResponse token:" + data.getData().getAccessToken());
                baseView.onTokenResult(data.getData().getAccessToken());
            }
        });
    }

    /**
     * Streams audio to the real-time recognizer; each result is JSON that is parsed and, when
     * usable, stored and shown as the watch question.
     */
    public void startRealTimeAsr(InputStream inputStream) {
        aiManager.startRealTimeAsr(inputStream, new AIManager.OnRealTimeAsrListener() {
            /**
             * @param response
             */
            @Override
            public void onRealTimeAsrResult(String response) {
                LogUtils.d(TAG + " onRealTimeAsrResult:" + response);
                Gson gson = new Gson();
                // Gson returns null for empty input, which is handled by the check below.
                ChatArtRecognizeBean chatRecognizeBean = gson.fromJson(response, ChatArtRecognizeBean.class);
                if (chatRecognizeBean == null) {
                    LogUtils.d(TAG + " chatRecognizeBean = null");
                    return;
                }
                LogUtils.d(TAG + " chatRecognizeBean:" + chatRecognizeBean);
                // Results with a nonzero err_no or an empty result are ignored and leave
                // deviceChatContent unchanged.
                if (chatRecognizeBean.getErr_no() != 0 || TextUtils.isEmpty(chatRecognizeBean.getResult()))
                    return;

                deviceChatContent = chatRecognizeBean.getResult();
                if (!TextUtils.isEmpty(deviceChatContent)) {
                    // Only results whose product_line is "open" reach the view, and they are sent
                    // with an empty session id; other results are stored but not shown.
                    if (TextUtils.equals(chatRecognizeBean.getProduct_line(), "open"))
                        baseView.onWatchChatCallback(deviceChatContent, "");
                }
            }
        });
    }

    /**
     * Tries two reply shapes in turn: a direct answer, then a list of directives chosen by
     * priority in getDcsInfo. Text, card content or media details go to the view, and replies with
     * no usable content cause one resend of text through chat. Any exception is printed and the
     * view receives nothing for that reply.
     */
    private void parseChatGPTContent(String text, String data, String sessionId) {
        try {
            LogUtils.v("chat data:" + data);
            if (data.startsWith("data:")) {
                // Removing spaces happens only for stream lines that begin with "data:", and it
                // removes every space in the line, including spaces inside the JSON values, before
                // the 5-char prefix is cut off.
                data = data.replace(" ", "");
                data = data.substring(5, data.length());
            }
            Gson gson = new Gson();
            BaseStreamResponse<ResponseResult> baseStreamParseResponse = gson
                    .fromJson(data, new TypeToken<BaseStreamResponse<ResponseResult>>() {
                    }.getType());
            // A direct answer wins over any directives and also ends a pending retry by clearing
            // transferModeGPT.
            if (baseStreamParseResponse != null && baseStreamParseResponse.getData() != null && baseStreamParseResponse.getData().getAnswer() != null) {
                baseStreamParseResponse = gson.fromJson(data, new TypeToken<BaseStreamResponse<ResponseResult>>() {
                }.getType());
                LogUtils.v("chat onResponse:" + baseStreamParseResponse.getData().getAnswer());
                transferModeGPT = false;
                baseView.onChatResult(baseStreamParseResponse.getData().getAnswer(), sessionId);
                return;
            }
            // The same JSON is parsed again in the directive shape, because the direct-answer
            // parse found no answer.
            BaseStreamResponse<DcsResult> baseStreamResponse = gson.fromJson(data, new TypeToken<BaseStreamResponse<DcsResult>>() {
            }.getType());
            // A null result means none of the five known directive names appear.
            DcsGettedInfo dcsGettedInfo = getDcsInfo(baseStreamResponse);
            if (dcsGettedInfo == null) {
                LogUtils.v("chat onResponse:" + data);

                // With no known directive, the speech text is the answer, and empty speech text is
                // reported as an empty answer.
                if (TextUtils.isEmpty(baseStreamResponse.getData().getTts().getText())) {
                    baseView.onChatResult("", sessionId);
                    return;
                }
                baseView.onChatResult(baseStreamResponse.getData().getTts().getText(), sessionId);
                return;
            }
            // Card payloads are turned back into JSON so their "type" field, compared in lower
            // case, can choose the card class.
            if (TextUtils.equals(dcsGettedInfo.getType(), "rendercard")) {
                String payload = gson.toJson(baseStreamResponse.getData().getDcs().get(dcsGettedInfo.getIndex()).getDirective().getPayload());
                LogUtils.v("chat payload:" + payload);
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(payload);
                String type = jsonObject.getString("type");
                // Card types other than the three handled below fall out of this branch to the
                // retry logic at the end of the method.
                if (TextUtils.equals(type.toLowerCase(Locale.ENGLISH), "standardcard")) {
                    StandardCardPayload standardCardPayload = gson.fromJson(payload, StandardCardPayload.class);
                    LogUtils.v("chat onResponse data:" + standardCardPayload.getContent());
                    baseView.onChatResult(standardCardPayload.getContent(), sessionId);
                    return;
                } else if (TextUtils.equals(type.toLowerCase(Locale.ENGLISH), "textcard")) {
                    TextCard textCard = gson.fromJson(payload, TextCard.class);
                    LogUtils.v("chat onResponse data:" + textCard.getContent());
                    baseView.onChatResult(textCard.getContent(), sessionId);
                    return;
                } else if (TextUtils.equals(type.toLowerCase(Locale.ENGLISH), "listcard")) {
                    LinkCardPayload linkCardPayload = gson.fromJson(payload, LinkCardPayload.class);
                    // For a list card, only the first item's content is reported, and an empty or
                    // missing list gives an empty answer.
                    if (linkCardPayload.getList() == null || linkCardPayload.getList().isEmpty()) {
                        baseView.onChatResult("", sessionId);
                        return;
                    }
                    LogUtils.v("chat onResponse data:" + linkCardPayload.getList().get(0).getContent());
                    baseView.onChatResult(linkCardPayload.getList().get(0).getContent(), sessionId);
                    return;
                }
            } else if (TextUtils.equals(dcsGettedInfo.getType(), "renderplayerinfo")) {
                // The audio URL comes from a "play" directive in the same reply; if there is none,
                // the lookup returns null and the resulting exception is caught by the outer
                // handler.
                DcsGettedInfo playGettedInfo = getDcsInfo(baseStreamResponse.getData().getDcs(), "play");
                String payloadPlay = gson.toJson(baseStreamResponse.getData().getDcs().get(playGettedInfo.getIndex()).getDirective().getPayload());
                PlayPayload playPayload = gson.fromJson(payloadPlay, PlayPayload.class);

                String payloadRender = gson.toJson(baseStreamResponse.getData().getDcs().get(dcsGettedInfo.getIndex()).getDirective().getPayload());
                RenderPlayerInfoPayload renderPlayerInfoPayload = gson.fromJson(payloadRender, RenderPlayerInfoPayload.class);

                // The view gets the audio URL, the title and both subtitles from the player-info
                // content.
                String url = playPayload.getAudioItem().getStream().getUrl();
                String title = renderPlayerInfoPayload.getContent().getTitle();
                String subText1 = renderPlayerInfoPayload.getContent().getTitleSubtext1();
                String subText2 = renderPlayerInfoPayload.getContent().getTitleSubtext2();
                LogUtils.v("chat onResponse" + " url:" + url + " title:" + title + " subText1:" + subText1 + " subText2:" + subText2);
                baseView.onChatResult(url, title, subText1, subText2, sessionId);
                return;
            } else if (TextUtils.equals(dcsGettedInfo.getType(), "play")) {
                // A play directive without player info uses the speech text, when present, as the
                // title and leaves both subtitles empty.
                String payloadPlay = gson.toJson(baseStreamResponse.getData().getDcs().get(dcsGettedInfo.getIndex()).getDirective().getPayload());
                PlayPayload playPayload = gson.fromJson(payloadPlay, PlayPayload.class);
                String url = playPayload.getAudioItem().getStream().getUrl();
                String title = "";
                if (baseStreamResponse.getData().getTts() != null)
                    title = baseStreamResponse.getData().getTts().getText();
                LogUtils.v("chat onResponse" + " url:" + url + " title:" + title + " subText1:" + "" + " subText2:" + "");
                baseView.onChatResult(url, title, "", "", sessionId);
                return;
            } else if (TextUtils.equals(dcsGettedInfo.getType(), "renderweather")) {
                String payloadRender = gson.toJson(baseStreamResponse.getData().getDcs().get(dcsGettedInfo.getIndex()).getDirective().getPayload());
                RenderWeatherPayload renderWeatherPayload = gson.fromJson(payloadRender, RenderWeatherPayload.class);
                baseView.onChatResult(renderWeatherPayload.getDescription(), sessionId);
                return;
            } else if (TextUtils.equals(dcsGettedInfo.getType(), "renderhint")) {
                // A hint reply during a retry ends the retry with an empty answer; on the first
                // attempt it triggers the resend below.
                if (transferModeGPT) {
                    LogUtils.v("chat onResponse:" + data);
                    transferModeGPT = false;
                    baseView.onChatResult("", sessionId);
                    return;
                }
                // The flag is set before chat is called, so the reply to the resent question finds
                // it set and cannot trigger a second resend.
                transferModeGPT = true;
                LogUtils.d("RENDERHINT chat transferModeGPT");
                chat(text, sessionId);
                return;
            }
            // Reached only for card types that are not handled above; it follows the same
            // one-retry rule as a hint reply.
            if (transferModeGPT) {
                LogUtils.v("chat onResponse:" + data);
                transferModeGPT = false;
                baseView.onChatResult("", sessionId);
                return;
            }
            transferModeGPT = true;
            LogUtils.d("chat transferModeGPT");
            chat(text, sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the directives by priority: rendercard, then renderplayerinfo, play, renderweather
     * and renderhint, returning the first type found, so a reply carrying both a card and a play
     * directive is treated as a card.
     */
    private DcsGettedInfo getDcsInfo(BaseStreamResponse<DcsResult> baseStreamResponse) {
        DcsGettedInfo dcsGettedInfo = null;
        List<DcsInfo> dcsInfos = baseStreamResponse.getData().getDcs();
        dcsGettedInfo = getDcsInfo(dcsInfos, "rendercard");
        if (dcsGettedInfo == null) {
            dcsGettedInfo = getDcsInfo(dcsInfos, "renderplayerinfo");
            if (dcsGettedInfo == null) {
                dcsGettedInfo = getDcsInfo(dcsInfos, "play");
                if (dcsGettedInfo == null) {
                    dcsGettedInfo = getDcsInfo(dcsInfos, "renderweather");
                    if (dcsGettedInfo == null) {
                        dcsGettedInfo = getDcsInfo(dcsInfos, "renderhint");
                        if (dcsGettedInfo == null) {
                            return null;
                        }
                    }
                }
            }
        }
        return dcsGettedInfo;
    }

    /**
     * Returns the index of the first directive whose header name, lower-cased with the English
     * locale, equals type; later duplicates are ignored.
     */
    private DcsGettedInfo getDcsInfo(List<DcsInfo> dcsInfos, String type) {
        int size = dcsInfos.size();
        DcsGettedInfo dcsGettedInfo = new DcsGettedInfo();
        for (int i = 0; i < size; i++) {
            // Every directive in the list must have a directive, a header and a name; a missing
            // one throws here and is caught by the caller's handler.
            if (TextUtils.equals(dcsInfos.get(i).getDirective().getHeader().getName().toLowerCase(Locale.ENGLISH), type)) {
                dcsGettedInfo.setType(type);
                dcsGettedInfo.setIndex(i);
                return dcsGettedInfo;
            }
        }
        // Null means no directive of this type, which lets the caller try the next type in its
        // order.
        return null;
    }


}
