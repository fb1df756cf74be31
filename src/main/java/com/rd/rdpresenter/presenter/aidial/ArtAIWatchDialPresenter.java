/*
 * Drives the AI watch-face flow: it turns a text prompt or recorded speech into a generated image
 * sized from the watch dial, hands the image to the view and pushes it to the watch as a file,
 * reporting generating states to the watch along the way. Images come from three paths: AIManager
 * text-to-image, a remote job that is created and then polled every five seconds through the
 * handler, and AIManager audio-to-image; getImage downloads an image from a URL. The dial size
 * read at construction sets the image size, and the isSendFile flag, set in sendFile and cleared
 * by SendFileListener, lets only one transfer run at a time. Speech recognition, translation and
 * chat pushes are thin relays to AIManager or RDNordicSendUtils that pass results back to the
 * view.
 */
package com.rd.rdpresenter.presenter.aidial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobParam;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduCreateJobResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailReq;
import com.rd.rdhttp.bean.http.chatgpt.BaiduJobDetailResData;
import com.rd.rdhttp.bean.http.chatgpt.BaiduResponse;
import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdhttp.bean.http.sdk.RDAIWatchDialStyleReq;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.AigcImpl;
import com.rd.rdhttp.impl.GetImageImpl;
import com.rd.rdhttp.impl.SDKImpl;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.ai.AIManager;
import com.rd.rdnordic.ai.AIUtils;
import com.rd.rdnordic.bean.agreement.ArtAiGcBody;
import com.rd.rdnordic.bean.agreement.ArtAsrSilkyModel;
import com.rd.rdnordic.bean.agreement.ArtChatPictureParams;
import com.rd.rdnordic.bean.agreement.ArtChatPictureRequestBody;
import com.rd.rdnordic.bean.agreement.ArtTranslateBody;
import com.rd.rdnordic.bean.agreement.ChatArtRecognizeBean;
import com.rd.rdnordic.listener.RuSendFileListener;
import com.rd.rdnordic.main.RDNordicSendFile;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.aidial.ArtAIWatchDialView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.lang.LanguageUtils;
import com.rd.rdutils.mmkv.RdSpUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ArtAIWatchDialPresenter extends BasePresenter<ArtAIWatchDialView, ArtAIWatchDialPresenter> {
    private static final String TAG = "ArtAIWatchDialPresenter";
    /**
     * Bound to the looper of the thread that constructs the presenter, since Handler is built with
     * its no-argument constructor; it carries both the job-poll messages and the repeating
     * generating-state heartbeat.
     */
    private AIWatchDialHandler aiWatchDialHandler;
    /**
     * Message code for a delayed job-detail poll; its Bundle carries "jobId" and "content", which
     * handleMessage reads back by those exact keys.
     */
    private final int MSG_JOB_DETAIL = 0;
    /**
     * Message code for the heartbeat: each time it fires it sends generating state 1 and schedules
     * itself again after 5000 ms, so it repeats until some path removes it.
     */
    private final int MSG_GENERATING_STATE = 1;
    /**
     * Read once from BLE preferences in the constructor; getImgWidthHeight and
     * startWithAigcInternal use its width and height, so a dial change after construction is not
     * seen here.
     */
    private WatchDialBean watchDialBean;
    private AIManager aiManager;
    /**
     * Default cap only; pushChatGPTMessage overwrites it from the view before every use.
     */
    private int maxLength = 252;
    private String deviceChatContent;
    /**
     * Loaded in the constructor and reloaded at the start of every startInternalAsr call, so
     * recognition uses the latest stored list.
     */
    private ArrayList<String> supportLanguages;
    private boolean imgGenerating = false;

    private RDNordicSendFile sendFileUtil;
    // 文件为发送中
    private boolean isSendFile;
    /**
     * Created once, together with sendFileUtil, on the first sendFile call.
     */
    private SendFileListener listener;

    public ArtAIWatchDialPresenter(ArtAIWatchDialView baseView) {
        super(baseView);
        aiWatchDialHandler = new AIWatchDialHandler(this);
        watchDialBean = BleSpUtils.getInstance().getWatchDial();
        aiManager = AIManager.getInstance();
        supportLanguages = RdSpUtils.getInstance().getAISupportLanguages();
    }

    @Override
    public void release() {
    }

    /**
     * Finds the smallest whole multiplier, starting at 2, that brings each side to at least 512,
     * then applies the larger of the two multipliers to both sides so the aspect ratio of the dial
     * is kept. Example: a 240 x 280 dial gives 480 (too small) then 720 at width scale 3, and 560
     * at height scale 2; scale is max(3, 2) = 3, so the result is 720 x 840.
     */
    private int[] getImgWidthHeight() {
        //取两边中较小的一边是否超过512
        int imageMaxSize = 512;
        int widthScale = 2;
        int heightScale = 2;
        int[] imgWidthHeight = new int[2];
        // The assignment inside the condition stores the scaled width while testing it; the stored
        // value is replaced after both loops.
        while ((imgWidthHeight[0] = watchDialBean.getWidth() * widthScale) < imageMaxSize) {
            widthScale++;
        }

        while ((imgWidthHeight[1] = watchDialBean.getHeight() * heightScale) < imageMaxSize) {
            heightScale++;
        }

        // Taking the larger multiplier guarantees both sides reach 512, since a larger multiplier
        // only makes each side bigger.
        int scale = widthScale >= heightScale ? widthScale : heightScale;
        imgWidthHeight[0] = watchDialBean.getWidth() * scale;
        imgWidthHeight[1] = watchDialBean.getHeight() * scale;
        return imgWidthHeight;
    }

    public class AIWatchDialHandler extends Handler {
        public WeakReference<ArtAIWatchDialPresenter> weakReference;

        public AIWatchDialHandler(ArtAIWatchDialPresenter artAIWatchDialPresenter) {
            weakReference = new WeakReference<>(artAIWatchDialPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the presenter has been collected are dropped here.
            ArtAIWatchDialPresenter artAIWatchDialPresenter = weakReference.get();
            if (artAIWatchDialPresenter != null) {
                if (msg.what == MSG_JOB_DETAIL) {
                    Bundle bundle = msg.getData();
                    String jobId = bundle.getString("jobId");
                    String content = bundle.getString("content");
                    // Re-enters the poll loop; getImageDetail may schedule the next MSG_JOB_DETAIL
                    // itself, so polling continues without any caller action.
                    getImageDetail(jobId, content);
                } else if (msg.what == MSG_GENERATING_STATE) {
                    sendAIWatchDialGeneratingState(1);
                    // Removing first keeps at most one heartbeat queued, even if another path has
                    // also scheduled one.
                    if (aiWatchDialHandler.hasMessages(MSG_GENERATING_STATE)) {
                        aiWatchDialHandler.removeMessages(MSG_GENERATING_STATE);
                    }
                    aiWatchDialHandler.sendEmptyMessageDelayed(MSG_GENERATING_STATE, 5000);
                }
            }
        }
    }

    /**
     * Starts the heartbeat before calling AIManager, so the watch gets state 1 every five seconds
     * until onAigcResult or onAigcFail removes it. The language, when not empty, is prefixed with
     * a space: language "en" and content "a cat" give the prompt "en a cat".
     */
    public void aiImageWithBody(String content, String style, String language, String imgMode) {
        if (aiWatchDialHandler.hasMessages(MSG_GENERATING_STATE)) {
            aiWatchDialHandler.removeMessages(MSG_GENERATING_STATE);
        }
        aiWatchDialHandler.sendEmptyMessageDelayed(MSG_GENERATING_STATE, 5000);
        int[] imgWidthHeight = getImgWidthHeight();
        String prompt = content;
        if (!TextUtils.isEmpty(language)) {
            prompt = language + " " + content;
        }
        // Width and height come from getImgWidthHeight, not the raw dial size; the literal 1 is
        // passed in the position after height.
        aiManager.aiImageWithBody(prompt, style, imgMode, imgWidthHeight[0], imgWidthHeight[1],
                1, new AIManager.OnAigcListener() {
                    @Override
                    public void onAigcResult(List<String> paths) {
                        // The heartbeat must be stopped before anything else so state 1 is not
                        // sent again after the image is ready.
                        if (aiWatchDialHandler.hasMessages(MSG_GENERATING_STATE)) {
                            aiWatchDialHandler.removeMessages(MSG_GENERATING_STATE);
                        }
                        // Only the first path is used; the bitmap goes to the watch and to the
                        // view in that order.
                        String path = paths.get(0);
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        sendFile(bitmap);
                        baseView.getImageSuccess(bitmap, "");
                    }

                    @Override
                    public void onAigcFail() {
                        if (aiWatchDialHandler.hasMessages(MSG_GENERATING_STATE)) {
                            aiWatchDialHandler.removeMessages(MSG_GENERATING_STATE);
                        }
                        // Failure replaces the heartbeat with state 3 so the watch leaves its
                        // generating display.
                        sendAIWatchDialGeneratingState(3);
                        baseView.getImageFail();
                    }
                });
    }

    /**
     * Creates a remote generation job and, on success, starts polling it through getImageDetail.
     * This path does not start the heartbeat; state 1 is sent on each poll instead.
     */
    public void createImage(String uuId, String content, String style) {
        // A random UUID string such as xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx cut to 16 characters
        // keeps 8 hex digits, a dash, 4 hex digits, a dash and 2 hex digits.
        String token = (UUID.randomUUID() + "").substring(0, 16);
        int[] imgWidthHeight = getImgWidthHeight();
        LogUtils.d("createImage watch width:" + watchDialBean.getWidth() + " height:" + watchDialBean.getHeight());
        LogUtils.d("createImage width:" + imgWidthHeight[0] + " height:" + imgWidthHeight[1]);
        BaiduCreateJobParam baiduCreateJobParam = new BaiduCreateJobParam();
        baiduCreateJobParam.setQuery(content);
        baiduCreateJobParam.setBatchSize(1);
        baiduCreateJobParam.setStyle(style);
        baiduCreateJobParam.setWidth(imgWidthHeight[0]);
        baiduCreateJobParam.setHeight(imgWidthHeight[1]);
        BaiduCreateJobReq baiduCreateJobReq = new BaiduCreateJobReq();
        baiduCreateJobReq.setToken(token);
        baiduCreateJobReq.setUserId(uuId);
        baiduCreateJobReq.setParams(baiduCreateJobParam);
        AigcImpl aigc = new AigcImpl();
        LogUtils.d("getImageDetail baiduCreateJobReq:" + new Gson().toJson(baiduCreateJobReq));
        aigc.createJob(baiduCreateJobReq, new NetworkCallback<BaiduResponse<BaiduCreateJobResData>>() {
            @Override
            public void onResponse(BaiduResponse<BaiduCreateJobResData> data) {
                // Responses that arrive after the view is gone are ignored, so no state is sent to
                // the watch either.
                if (isDestroyView()) return;
                // A null body and a missing data part are both treated as a failed create: state 3
                // to the watch, then onCreateImageFail.
                if (data == null) {
                    LogUtils.e("createImage data = null");
                    sendAIWatchDialGeneratingState(3);
                    baseView.onCreateImageFail();
                    return;
                }
                if (data.getData() == null) {
                    LogUtils.e("createImage data.getData() = null");
                    sendAIWatchDialGeneratingState(3);
                    baseView.onCreateImageFail();
                    return;
                }
                LogUtils.d("createImage jobId:" + data.getData().getJobId());
                imgGenerating = false;
                // The job id from the create response is the only link between creation and
                // polling; content travels along so the view receives it with the final images.
                getImageDetail(data.getData().getJobId(), content);
            }

            @Override
            public void onFail(FailBean data) {
                if (isDestroyView()) return;
                sendAIWatchDialGeneratingState(3);
                baseView.onCreateImageFail();
                LogUtils.v("createImage onFail:" + data.getMessage());
            }
        });
    }


    /**
     * Asks for the status of one job and either reschedules itself, reports failure, or hands the
     * finished images to the view. Status 1 posts a MSG_JOB_DETAIL message five seconds later, so
     * each call produces at most one further poll; status 0 and any unknown status end polling
     * with no callback.
     */
    public void getImageDetail(String jobId, String content) {
        BaiduJobDetailReq baiduJobDetailReq = new BaiduJobDetailReq();
        baiduJobDetailReq.setJobId(jobId);
        new AigcImpl().jobDetail(baiduJobDetailReq, new NetworkCallback<BaiduResponse<BaiduJobDetailResData>>() {
            @Override
            public void onResponse(BaiduResponse<BaiduJobDetailResData> data) {
                // A null response ends polling silently: no state is sent, no view callback runs
                // and no further poll is scheduled.
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    sendAIWatchDialGeneratingState(3);
                    baseView.onCreateImageFail();
                    return;
                }
                int jobStatus = data.getData().getJobStatus();
                LogUtils.d("getImageDetail jobStatus:" + jobStatus);
                //1-进行中， 2-失败， 3-成功
                if (jobStatus == 0) {

                } else if (jobStatus == 1) {
                    //进行中
                    Message message = new Message();
                    // The job id and content are copied into the message so handleMessage can
                    // repeat this call with the same arguments.
                    message.what = MSG_JOB_DETAIL;
                    Bundle bundle = new Bundle();
                    bundle.putString("jobId", jobId);
                    bundle.putString("content", content);
                    message.setData(bundle);
                    aiWatchDialHandler.sendMessageDelayed(message, 5000);
                    // State 1 is sent on each in-progress poll, which keeps the watch in its
                    // generating display while the job runs.
                    sendAIWatchDialGeneratingState(1);
                } else if (jobStatus == 2) {
                    // Codes 1400 to 1402 send state 3 and 1403 to 1404 send state 2; any other
                    // code sends no state, but the view is told of the failure in every case.
                    switch (data.getData().getJobErrCode()) {
                        case 1400:
                        case 1401:
                        case 1402:
                            sendAIWatchDialGeneratingState(3);
                            break;
                        case 1403:
                        case 1404:
                            sendAIWatchDialGeneratingState(2);
                            break;
                    }
                    baseView.onCreateImageFail();
                } else if (jobStatus == 3) {
                    // The resized images are turned back into JSON with Gson only to log their
                    // keys; a parse error is logged and does not stop the success path.
                    Object resizedImages = data.getData().getJobResult().getResizedImages();
                    String jsonStr = new Gson().toJson(resizedImages);
                    LogUtils.d("getImageDetail resizedImages:" + jsonStr);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            LogUtils.d("getImageDetail resizedImages key:" + key);
                        }
                    } catch (JSONException e) {
                        LogUtils.e("getImageDetail resizedImages parse error:" + e.getMessage());
                    }
                    List<String> images = data.getData().getJobResult().getImages();
                    if (images != null && !images.isEmpty()) {
                        for (int i = 0; i < images.size(); i++) {
                            LogUtils.d("getImageDetail imagePath" + i + ":" + images.get(i));
                        }
                    }
                    // The view receives the image sign, the image list and the original content;
                    // the image list may be null or empty.
                    baseView.getImageDetail(data.getData().getJobResult().getImageSign(),
                            data.getData().getJobResult().getImages(), content);
                }
            }

            @Override
            public void onFail(FailBean data) {
                if (isDestroyView()) return;
                sendAIWatchDialGeneratingState(3);
                baseView.onCreateImageFail();
                LogUtils.v("getImageDetail onFail:" + data.getMessage());
            }
        });
    }

    public void getImage(String url, String sessionId, String content) {
        int indexEnd = url.indexOf("/", 8);
        LogUtils.d("getImage index:" + indexEnd);
        // When no slash follows index 8, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException before any request is made.
        String beforeUrl = url.substring(0, indexEnd);
        String afterUrl = url.substring(indexEnd, url.length());
        GetImageImpl getImage = new GetImageImpl(beforeUrl);
        Call<ResponseBody> responseBodyCall = getImage.getImage(afterUrl);
        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                LogUtils.d("getImage onResponse");
                ResponseBody body = response.body();
                if (body == null) {
                    baseView.onCreateImageFail();
                    return;
                }
                // The stream is decoded directly into a bitmap; a body that cannot be decoded
                // yields a null bitmap, which is still passed on.
                InputStream inputStream = body.byteStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                sendFile(bitmap);
                baseView.getImageSuccess(bitmap, sessionId, content);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                baseView.onCreateImageFail();
                LogUtils.d("getImage onFailure");
            }
        });
    }

    public void getAIWatchDialStyle() {
        LogUtils.d("getAIWatchDialStyle");
        String applicationId = RDSdk.getInstance().getApplicationId();
        // The request needs both the SDK application id and token; when either is empty the method
        // logs and returns without any view callback.
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("ArtAIWatchDialPresenter getAIWatchDialStyle() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("ArtAIWatchDialPresenter getAIWatchDialStyle() Error! token = null, please init RDSdk");
            return;
        }
        RDAIWatchDialStyleReq rdaiWatchDialStyleReq = new RDAIWatchDialStyleReq();
        // The style list is requested in the current app language as reported by LanguageUtils.
        rdaiWatchDialStyleReq.setLang(LanguageUtils.getLanguageCodeStr());
        rdaiWatchDialStyleReq.setApplicationId(applicationId);
        rdaiWatchDialStyleReq.setToken(token);
        new SDKImpl().getStyle(rdaiWatchDialStyleReq, new NetworkCallback<Response<List<AIImageStyleBean>>>() {
            @Override
            public void onResponse(Response<List<AIImageStyleBean>> data) {
                LogUtils.d("getAIWatchDialStyle onResponse");
                if (isDestroyView()) return;
                // A null response or missing data only logs; the view receives nothing, as it also
                // does on failure.
                if (data == null) {
                    LogUtils.d("getAIWatchDialStyle data = null");
                    return;
                }
                if (data.getData() == null) {
                    LogUtils.d("getAIWatchDialStyle data.getData() = null");
                    return;
                }
                // The view gets the style list unchanged.
                baseView.onAIWatchDialStyle(data.getData());
            }

            @Override
            public void onFail(FailBean data) {
                LogUtils.d("getAIWatchDialStyle onFail");
                if (isDestroyView()) return;
                LogUtils.d("getAIWatchDialStyle fail msg:" + data.getMessage());
            }
        });
    }

    public void setAsrModel() {
        aiManager.setAsrModel(AIUtils.getAsrModel());
    }

    /**
     * 获取手表表盘信息
     */
    public void getDialInfo() {
        // Sends the dial-info request to the watch using the view context and the device event
        // object held by RDSdk.
        WatchSendUtils.getDialInfo(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent());
    }

    /**
     * 设置AI智能表盘可用表盘样式
     */
    public void putAIWatchDialStyle(String styles) {
        RDNordicSendUtils.putAIWatchDialStyle(styles);
    }

    /**
     * 发送AI智能表盘状态
     */
    public void sendAIWatchDialGeneratingState(int state) {
        RDNordicSendUtils.sendAIWatchDialGeneratingState(state);
    }

    public void sendAIWatchDialRecognizingState(int state, String content) {
        RDNordicSendUtils.sendAIWatchDialRecognizingState(state, content);
    }

    /**
     * Builds one combined body of speech-recognition settings and picture parameters and lets
     * AIManager turn the audio stream into an image. Unlike the other two paths, the picture uses
     * the raw dial width and height, and the query is left empty. Failure is not reported to the
     * view or the watch.
     */
    public void startWithAigcInternal(InputStream inputStream, String language, String style, String uuid, String sessionId) {
        ArtAiGcBody artAiGcBody = new ArtAiGcBody();
        ArtAsrSilkyModel artAsrSilkyModel = new ArtAsrSilkyModel();
        artAsrSilkyModel.setLanguage(language);
        artAsrSilkyModel.setDomain("iat");
        artAsrSilkyModel.setFormat("audio/L16;rate=16000");
        artAsrSilkyModel.setEncoding("raw");
        artAsrSilkyModel.setAccent("mandarin");
        artAsrSilkyModel.setDwa("wpgs");
        artAsrSilkyModel.setPtt(1);
        ArtChatPictureRequestBody artChatPictureRequestBody = new ArtChatPictureRequestBody();
        ArtChatPictureParams artChatPictureParams = new ArtChatPictureParams();
        artChatPictureParams.setBatchSize(1);
        artChatPictureParams.setStyle(style);
        artChatPictureParams.setWidth(watchDialBean.getWidth());
        artChatPictureParams.setHeight(watchDialBean.getHeight());
        artChatPictureRequestBody.setUserId(uuid);
        // Same 16-character token scheme as createImage.
        artChatPictureRequestBody.setToken((UUID.randomUUID() + "").substring(0, 16));
        artChatPictureParams.setQuery("");
        artChatPictureRequestBody.setParams(artChatPictureParams);
        artAiGcBody.setAsr(artAsrSilkyModel);
        artAiGcBody.setPicture(artChatPictureRequestBody);
        aiManager.startWithAigcInternal(inputStream, artAiGcBody, sessionId, new AIManager.OnAigcListener() {
            @Override
            public void onAigcResult(List<String> paths) {
                // Only the first generated path is used; the bitmap is sent to the watch before
                // the view is told.
                String path = paths.get(0);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                sendFile(bitmap);
                baseView.getImageSuccess(bitmap, sessionId);
            }

            @Override
            public void onAigcFail() {

            }
        });
    }

    /**
     * Runs recognition on a recorded stream with the same settings as startWithAigcInternal,
     * except the language is chosen from the freshly reloaded support list.
     */
    public void startInternalAsr(InputStream inputStream) {
        supportLanguages = RdSpUtils.getInstance().getAISupportLanguages();
        ArtAsrSilkyModel artAsrSilkyModel = new ArtAsrSilkyModel();
        artAsrSilkyModel.setLanguage(AIUtils.getAILanguage(supportLanguages));
        artAsrSilkyModel.setDomain("iat");
        artAsrSilkyModel.setFormat("audio/L16;rate=16000");
        artAsrSilkyModel.setEncoding("raw");
        artAsrSilkyModel.setAccent("mandarin");
        artAsrSilkyModel.setDwa("wpgs");
        artAsrSilkyModel.setPtt(1);
        LogUtils.d(TAG + " startInternalAsr language:" + artAsrSilkyModel.getLanguage());
        aiManager.startInternalAsr(inputStream, artAsrSilkyModel, new AIManager.OnAsrResultListener() {
            @Override
            public void onAsrInterResult(String message, String asrResult) {
                LogUtils.d(TAG + " startInternalAsr result:" + message + " -->translateWithBody");
                // message goes to the chat callback and asrResult to the ASR callback, in that
                // order.
                baseView.onWatchChatCallback(message);
                baseView.onAsrCallback(asrResult);
            }
        });
    }

    /**
     * Parses each partial result with Gson; Gson yields null for empty input, which is logged and
     * skipped. Only results with err_no 0 and non-empty text are kept, and only those whose
     * product_line is "open" reach the view.
     */
    public void startRealTimeAsr(InputStream inputStream) {
        aiManager.startRealTimeAsr(inputStream, new AIManager.OnRealTimeAsrListener() {
            @Override
            public void onRealTimeAsrResult(String result) {
                LogUtils.d(TAG + " onRealTimeAsrResult:" + result);
                ChatArtRecognizeBean chatRecognizeBean = new Gson().fromJson(result, ChatArtRecognizeBean.class);
                if (chatRecognizeBean == null) {
                    LogUtils.d(TAG + " chatRecognizeBean = null");
                    return;
                }
                LogUtils.d(TAG + " chatRecognizeBean:" + chatRecognizeBean);
                if (chatRecognizeBean.getErr_no() == 0) {
                    if (!TextUtils.isEmpty(chatRecognizeBean.getResult())) {
                        // Stored even when product_line is not "open"; onRecordStart clears it
                        // before each recording.
                        deviceChatContent = chatRecognizeBean.getResult();

                        if (!TextUtils.isEmpty(deviceChatContent)) {
                            if (TextUtils.equals(chatRecognizeBean.getProduct_line(), "open")) {
                                baseView.onWatchChatCallback(deviceChatContent);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Feeds one chunk of audio to the running internal recognition; isLast marks the final chunk.
     */
    public void writeAsrInternalByBytes(byte[] bytes, boolean isLast) {
        aiManager.writeAsrInternalByBytes(bytes, isLast);
    }

    /**
     * Always translates into English; the session id is sent as the request's tid so the result
     * can be matched to its session.
     */
    public void translateWithBody(String content, String language, String sessionId) {
        ArtTranslateBody artTranslateBody = new ArtTranslateBody();
        artTranslateBody.setText(content);
        artTranslateBody.setFrom(language);
        artTranslateBody.setTo("en");
        artTranslateBody.setType(2);
        artTranslateBody.setTid(sessionId);
        LogUtils.d(TAG + " translateWithBody from:" + language +
                ", to:en" + ", content:" + content);
        aiManager.translateWithBody(artTranslateBody, new AIManager.OnTranslateListener() {
            @Override
            public void onTranslateResult(String message) {
                LogUtils.d(TAG + " translateWithBody result:" + message);
                baseView.onTranslateResult(message);
            }
        });
    }

    /**
     * Clears the recognized text so results from an earlier recording are not kept into the new
     * one.
     */
    public void onRecordStart() {
        deviceChatContent = "";
    }

    public void onRecordEnd() {
        if (aiManager != null)
            aiManager.stopInternalAsr();
    }

    /**
     * Truncates content to the view's current maximum before pushing it to the watch: with a
     * maximum of 252, a 300-character message keeps its first 252 characters.
     */
    public void pushChatGPTMessage(int type, int position, String content) {
        maxLength = baseView.getMaxLength();
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength);
        }
        RDNordicSendUtils.pushChatGPTMessage(type, position, content);
    }

    /**
     * Returns false without sending when a transfer is already running, so the bitmap is dropped;
     * callers still show it in the view. The flag is set before startSend so a second call made
     * while the send starts is rejected.
     */
    private boolean sendFile(Bitmap bitmap) {
        // 当前正在发送中
        if (isSendFile) {
            return false;
        }
        if (sendFileUtil == null) {
            // The transfer object is fetched and initialised with the listener only once; later
            // calls reuse it.
            sendFileUtil = RDNordicSendFile.getInstance();
            listener = new SendFileListener(this);
            sendFileUtil.init(baseView.getViewContext(), listener);
        }
        // 更改状态表示正在发送文件
        setSendFile(true);
        sendFileUtil.startSend(2, bitmap);
        return true;
    }

    public void setSendFile(boolean sendFile) {
        isSendFile = sendFile;
    }


    /**
     * Holds the presenter weakly, so the transfer object it is registered with does not keep the
     * presenter alive. The send flag is cleared only while both the presenter and its view are
     * still present.
     */
    public static class SendFileListener implements RuSendFileListener {

        private final WeakReference<ArtAIWatchDialPresenter> sportStopPreReference;

        public SendFileListener(ArtAIWatchDialPresenter sportStopPre) {
            sportStopPreReference = new WeakReference<>(sportStopPre);
        }

        @Override
        public void onSendFileProgress(int progress, int total) {
            if (sportStopPreReference.get() != null && sportStopPreReference.get().baseView != null) {
                sportStopPreReference.get().baseView.onSendFileProgress(progress, total);
            }
        }

        @Override
        public void onSendFileSuccess() {
            if (sportStopPreReference.get() != null && sportStopPreReference.get().baseView != null) {
                sportStopPreReference.get().baseView.onSendFileSuccess();
                // The flag is cleared after the view is notified, which reopens sendFile for the
                // next image.
                sportStopPreReference.get().setSendFile(false);
            }
        }

        @Override
        public void onSendFileFail() {
            if (sportStopPreReference.get() != null && sportStopPreReference.get().baseView != null) {
                sportStopPreReference.get().baseView.onSendFileFail();
                // A failed transfer also clears the flag, so a later image can be sent.
                sportStopPreReference.get().setSendFile(false);
            }
        }

        /**
         * Clears the weak reference; every later callback then finds no presenter and does
         * nothing.
         */
        public void release() {
            sportStopPreReference.clear();
        }
    }
}
