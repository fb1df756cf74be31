/*
 * Drives AI watch-face generation. It fetches the image styles, submits a text-to-image job sized
 * from the cached dial dimensions, and polls the job status every five seconds through a Handler
 * until the status is no longer "running". After that the image is downloaded, pushed to the watch
 * as a file and shown in the view. Progress is mirrored to the watch with
 * sendAIWatchDialGeneratingState: 1 while polling, 2 or 3 on failures. The isSendFile flag is set
 * in sendFile and cleared by SendFileListener, and it blocks a second transfer while one is
 * running. Chat text and speech-recognition state are also forwarded to the watch.
 */
package com.rd.rdpresenter.presenter.aidial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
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
import com.rd.rdnordic.listener.RuSendFileListener;
import com.rd.rdnordic.main.RDNordicSendFile;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.aidial.AIWatchDialView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.lang.LanguageUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AIWatchDialPresenter extends BasePresenter<AIWatchDialView, AIWatchDialPresenter> {
    private static final String TAG = "AIWatchDialPresenter";
    /**
     * Created lazily together with sendFileUtil on the first sendFile call, so both are null until
     * an image has been sent.
     */
    private SendFileListener listener;
    private RDNordicSendFile sendFileUtil;
    /**
     * Carries the delayed poll messages that re-run getImageDetail while a job is still running.
     */
    private AIWatchDialHandler aiWatchDialHandler;
    private final int MSG_JOB_DETAIL = 0;
    /**
     * Read once from the cache in the constructor; getImgWidthHeight and createImage use these
     * dimensions, so later dial changes are not seen by this instance.
     */
    private WatchDialBean watchDialBean;
    private boolean isSendFile;//是否已经在发送文件状态
    //每包最多发送252个字符
    private int maxLength = 252;
    private boolean imgGenerating = false;   //是否正在生成图片

    /**
     * The Handler is created here, so construction must happen on a thread that has a Looper.
     */
    public AIWatchDialPresenter(AIWatchDialView baseView) {
        super(baseView);
        aiWatchDialHandler = new AIWatchDialHandler(this);
        watchDialBean = BleSpUtils.getInstance().getWatchDial();
    }

    /**
     * 按同一整数倍（至少2倍）放大表盘宽高，使宽和高都不小于512
     *
     * @return 请求图片的宽高
     */
    private int[] getImgWidthHeight() {
        int[] wh = new int[2];
        int timesWidth = 2;
        int timesHeight = 2;

        wh[0] = watchDialBean.getWidth() * timesWidth;
        // Dial width and height must be positive, otherwise these loops never reach 512 and do not
        // end.
        while (wh[0] < 512) {
            timesWidth++;
            wh[0] = watchDialBean.getWidth() * timesWidth;
        }
        wh[1] = watchDialBean.getHeight() * timesHeight;
        while (wh[1] < 512) {
            timesHeight++;
            wh[1] = watchDialBean.getHeight() * timesHeight;
        }

        // Both sides use the larger factor so the aspect ratio is kept. Example: a 240x280 dial
        // gives width factor 3 (720) and height factor 2 (560), so both use 3 and the result is
        // 720x840.
        if (timesWidth > timesHeight) {
            timesHeight = timesWidth;
        } else {
            timesWidth = timesHeight;
        }
        wh[0] = watchDialBean.getWidth() * timesWidth;
        wh[1] = watchDialBean.getHeight() * timesHeight;
        return wh;
    }

    public void createImage(String token, String query, String style, String prefix) {
        // A random UUID cut to 16 characters goes out as the request token, while the caller's
        // token is sent as the user id.
        String jobId = UUID.randomUUID().toString();
        jobId = jobId.substring(0, 16);
        int[] widthHeight = getImgWidthHeight();
        LogUtils.d("createImage watch width:" + watchDialBean.getWidth() + " height:" + watchDialBean.getHeight());
        LogUtils.d("createImage width:" + widthHeight[0] + " height:" + widthHeight[1]);
        BaiduCreateJobParam baiduCreateJobParam = new BaiduCreateJobParam();
        // A non-empty prefix is joined to the query with a single space; otherwise the query is
        // sent unchanged.
        if (TextUtils.isEmpty(prefix)) {
            baiduCreateJobParam.setQuery(query);
        } else {
            baiduCreateJobParam.setQuery(prefix + " " + query);
        }
        // A batch size of 1 asks for a single image per job.
        baiduCreateJobParam.setBatchSize(1);
        baiduCreateJobParam.setStyle(style);
        baiduCreateJobParam.setWidth(widthHeight[0]);
        baiduCreateJobParam.setHeight(widthHeight[1]);

        BaiduCreateJobReq baiduCreateJob = new BaiduCreateJobReq();
        baiduCreateJob.setToken(jobId);
        baiduCreateJob.setUserId(token);
        baiduCreateJob.setParams(baiduCreateJobParam);

        AigcImpl impl = new AigcImpl();
        LogUtils.d("getImageDetail baiduCreateJobReq:" + new Gson().toJson(baiduCreateJob));
        // Failure or a response without data sends state 3 to the watch and onCreateImageFail to
        // the view. Success starts polling with the returned job id.
        impl.createJob(baiduCreateJob, new NetworkCallback<BaiduResponse<BaiduCreateJobResData>>() {
            @Override
            public void onFail(FailBean failBean) {
                // Once the view is destroyed, the callback does nothing: no state goes to the
                // watch and polling never starts.
                if (isDestroyView()) {//如果页面已销毁，不再执行回调
                    return;
                }
                sendAIWatchDialGeneratingState(3);
                baseView.onCreateImageFail();
                LogUtils.v("createImage onFail:" + failBean.getMessage());
            }

            @Override
            public void onResponse(BaiduResponse<BaiduCreateJobResData> data) {
                if (isDestroyView()) {//如果页面已销毁，不再执行回调
                    return;
                }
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
                // The query travels with the job id as content, so it reaches the view when the
                // job succeeds.
                getImageDetail(data.getData().getJobId(), query);
            }
        });
    }


    @Override
    public void release() {

    }

    /**
     * Needs both the SDK application id and the token; if either is empty, it only logs and
     * returns. The view gets the style list only when the response and its data are both non-null.
     * Failures are only logged.
     */
    public void getAIWatchDialStyle() {
        LogUtils.d("getAIWatchDialStyle");
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("AIWatchDialPresenter getAIWatchDialStyle() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("AIWatchDialPresenter getAIWatchDialStyle() Error! token = null, please init RDSdk");
            return;
        }

        RDAIWatchDialStyleReq req = new RDAIWatchDialStyleReq();
        req.setLang(LanguageUtils.getLanguageCodeStr());
        req.setApplicationId(applicationId);
        req.setToken(token);

        SDKImpl impl = new SDKImpl();
        impl.getStyle(req, new NetworkCallback<Response<List<AIImageStyleBean>>>() {
            @Override
            public void onFail(FailBean failBean) {
                LogUtils.d("getAIWatchDialStyle onFail");
                if (isDestroyView()) {//如果页面已销毁，不再执行回调
                    return;
                }
                LogUtils.d("getAIWatchDialStyle fail msg:" + failBean.getMessage());
            }

            @Override
            public void onResponse(Response<List<AIImageStyleBean>> data) {
                LogUtils.d("getAIWatchDialStyle onResponse");
                if (isDestroyView()) {//如果页面已销毁，不再执行回调
                    return;
                }
                if (data == null) {
                    LogUtils.d("getAIWatchDialStyle data = null");
                    return;
                }
                if (data.getData() == null) {
                    LogUtils.d("getAIWatchDialStyle data.getData() = null");
                    return;
                }
                baseView.onAIWatchDialStyle(data.getData());
            }
        });
    }

    public void getDialInfo() {
        Context context = baseView.getViewContext();
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        WatchSendUtils.getDialInfo(context, deviceEvent);
    }

    public void getImage(String baseUrl, String sessionId, String content) {
        int index = baseUrl.indexOf("/", 8);
        LogUtils.d("getImage index:" + index);
        //拆分为域名部分和路径部分
        String url = baseUrl.substring(index, baseUrl.length());
        baseUrl = baseUrl.substring(0, index);
        new GetImageImpl(baseUrl).getImage(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                baseView.getImageFail();
                sendAIWatchDialGeneratingState(3);
                LogUtils.d("getImage onFailure");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                LogUtils.d("getImage onResponse");
                if (response.body() == null) {
                    baseView.getImageFail();
                    sendAIWatchDialGeneratingState(3);
                    return;
                }
                // The body stream is decoded straight into a Bitmap, which is then both sent to
                // the watch and handed to the view with the session id and content.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // The result of sendFile is ignored: if a transfer is already running, this image
                // is not sent, but the view still receives it.
                sendFile(bitmap);
                baseView.getImageSuccess(bitmap, sessionId, content);
            }
        });
    }

    /**
     * One status query in the polling loop. Status 1 schedules another call of this method five
     * seconds later through the Handler. Status 2 and 3 end the loop with a view callback. Status
     * 0 ends it with no callback at all.
     */
    public void getImageDetail(String jobId, String content) {
        BaiduJobDetailReq baiduJobDetailReq = new BaiduJobDetailReq();
        baiduJobDetailReq.setJobId(jobId);
        AigcImpl aigcImpl = new AigcImpl();
        aigcImpl.jobDetail(baiduJobDetailReq, new NetworkCallback<BaiduResponse<BaiduJobDetailResData>>() {
            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView()) {//如果页面已销毁，不再执行回调
                    return;
                }
                LogUtils.v("getImageDetail onFail:" + failBean.getMessage());
                baseView.onCreateImageFail();
                sendAIWatchDialGeneratingState(3);
            }

            @Override
            public void onResponse(BaiduResponse<BaiduJobDetailResData> data) {
                if (data == null) {
                    baseView.onCreateImageFail();
                    sendAIWatchDialGeneratingState(3);
                    return;
                }
                if (data.getData() == null) {
                    sendAIWatchDialGeneratingState(3);
                    baseView.onCreateImageFail();
                    return;
                }
                int jobStatus = data.getData().getJobStatus();
                LogUtils.d("getImageDetail jobStatus:" + jobStatus);
                if (jobStatus == 0) {
                    //不处理
                } else if (jobStatus == 1) {//1：任务运行
                    //如果任务还在运行，则继续轮询请求
                    Message msg = new Message();
                    // The job id and content ride in the message bundle because handleMessage
                    // rebuilds the call from them.
                    msg.what = MSG_JOB_DETAIL;
                    Bundle bundle = new Bundle();
                    bundle.putString("jobId", jobId);
                    bundle.putString("content", content);
                    msg.setData(bundle);
                    aiWatchDialHandler.sendMessageDelayed(msg, 5 * 1000);
                    // State 1 goes to the watch on every poll while the job is still running.
                    sendAIWatchDialGeneratingState(1);
                } else if (jobStatus == 2) {//2：任务失败
                    int jobErrCode = data.getData().getJobErrCode();
                    // Error codes 1400–1402 send state 3 and 1403–1404 send state 2; any other
                    // code sends no state, but the view is still told the job failed.
                    switch (jobErrCode) {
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
                } else if (jobStatus == 3) {//3：任务成功
                    // The resized images are serialized and parsed again only to log their keys; a
                    // JSON parse error becomes a RuntimeException on the callback thread.
                    String resizedImages = new Gson().toJson(data.getData().getJobResult().getResizedImages());
                    LogUtils.d("getImageDetail resizedImages:" + resizedImages);
                    try {
                        JSONObject jsonObject = new JSONObject(resizedImages);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            LogUtils.d("getImageDetail resizedImages key:" + key);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    List<String> images = data.getData().getJobResult().getImages();
                    if (images != null && !images.isEmpty()) {
                        for (int i = 0; i < images.size(); i++) {
                            LogUtils.d("getImageDetail imagePath" + i + ":" + images.get(i));
                        }
                    }
                    // The view receives the image sign, the image list and the content;
                    // downloading one of the images is left to a later getImage call.
                    baseView.getImageDetail(data.getData().getJobResult().getImageSign(), data.getData().getJobResult().getImages(), content);
                }
            }
        });
    }

    //发送AI表盘风格
    public void putAIWatchDialStyle(String style) {
        RDNordicSendUtils.putAIWatchDialStyle(style);
    }

    //发送AIDIAL生成状态
    public void sendAIWatchDialGeneratingState(int state) {
        RDNordicSendUtils.sendAIWatchDialGeneratingState(state);
    }

    //发送AIDIAL聊天信息
    public void pushChatGPTMessage(int id, int type, String msg) {
        // The limit is read from the view on every call. Example: with a limit of 252, a
        // 300-character message is cut to its first 252 characters, counted as Java chars rather
        // than bytes.
        maxLength = baseView.getMaxLength();
        if (msg.length() > maxLength) {
            msg = msg.substring(0, maxLength);
        }
        RDNordicSendUtils.pushChatGPTMessage(id, type, msg);
    }

    //发送语音识别状态
    public void sendAIWatchDialRecognizingState(int state, String msg) {
        RDNordicSendUtils.sendAIWatchDialRecognizingState(state, msg);
    }

    /**
     * Returns false and sends nothing while a previous transfer is still marked as running. On
     * first use it gets the sender singleton and registers a listener bound to the view's context.
     * The flag is set before startSend so the listener's completion callbacks can clear it.
     */
    private boolean sendFile(Bitmap bitmap) {
        if (isSendFile) {
            return false;
        }
        if (sendFileUtil == null) {
            sendFileUtil = RDNordicSendFile.getInstance();
            listener = new SendFileListener(this);
            sendFileUtil.init(baseView.getViewContext(), listener);
        }
        setSendFile(true);
        sendFileUtil.startSend(2, bitmap);
        return true;
    }

    public void setSendFile(boolean isSendFile) {
        this.isSendFile = isSendFile;
    }

    /**
     * Holds the presenter weakly so the sender singleton does not keep it alive. The busy flag is
     * cleared only on success or failure, and only while the presenter and its view still exist;
     * progress callbacks leave it untouched.
     */
    public static class SendFileListener implements RuSendFileListener {
        private final WeakReference<AIWatchDialPresenter> sportStopPreReference;

        public SendFileListener(AIWatchDialPresenter clz) {
            sportStopPreReference = new WeakReference<>(clz);
        }

        @Override
        public void onSendFileFail() {
            if (sportStopPreReference.get() != null && sportStopPreReference.get().baseView != null) {
                sportStopPreReference.get().baseView.onSendFileFail();
                sportStopPreReference.get().setSendFile(false);
            }
        }

        @Override
        public void onSendFileProgress(int send, int sum) {
            if (sportStopPreReference.get() != null && sportStopPreReference.get().baseView != null) {
                sportStopPreReference.get().baseView.onSendFileProgress(send, sum);
            }
        }

        @Override
        public void onSendFileSuccess() {
            if (sportStopPreReference.get() != null && sportStopPreReference.get().baseView != null) {
                sportStopPreReference.get().baseView.onSendFileSuccess();
                sportStopPreReference.get().setSendFile(false);
            }
        }

        /**
         * After this, every callback finds a null reference and does nothing.
         */
        public void release() {
            sportStopPreReference.clear();
        }
    }

    /**
     * Each MSG_JOB_DETAIL message runs the next status query with the job id and content from its
     * bundle; messages are dropped once the weak reference is cleared.
     */
    public class AIWatchDialHandler extends Handler {
        public WeakReference<AIWatchDialPresenter> weakReference;

        public AIWatchDialHandler(AIWatchDialPresenter presenter) {
            weakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AIWatchDialPresenter presenter = weakReference.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_JOB_DETAIL:
                    Bundle bundle = msg.getData();
                    String content = bundle.getString("content");
                    String jobId = bundle.getString("jobId");
                    getImageDetail(jobId, content);
                    break;
            }
        }
    }
}
