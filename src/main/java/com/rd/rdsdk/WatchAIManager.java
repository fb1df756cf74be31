/*
 * Connects the watch's voice recording to three AI features: chat, image generation and a custom
 * watch face built from the generated image. The class is a singleton. init reads the connected
 * device, creates the presenters, the TTS manager and the handler, and registers for EventBus
 * events; release tears most of that down. Text recognized on the watch arrives in
 * onWatchChatCallback and is routed by recordType. With type 1 it goes through ManagerHandler to
 * chat, and replies come back through the same handler to be spoken, forwarded and shown. With
 * type 2 the text becomes sessionId, events then create the image and push it as a dial, and a
 * delayed message 5 acts as a 30-second push timeout. The shared fields (recordType, sessionId,
 * bitmapAIWatchDial, dialData, watchDialParam, dialPushing) carry state between these steps.
 */
package com.rd.rdsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.rd.baeslibrary.permission.BasePermissions;
import com.rd.rdbluetooth.bean.SingleWatchDialBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.AIWatchDialEvent;
import com.rd.rdbluetooth.event.AIWatchDialStyleEvent;
import com.rd.rdbluetooth.event.DeviceRecordEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdhttp.bean.http.device.WatchDialPageRes;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.other.WatchChatCallbackBean;
import com.rd.rdnordic.chatgpt.WatchChatManager;
import com.rd.rdpresenter.R;
import com.rd.rdpresenter.base.BasePushAIDialPresenter;
import com.rd.rdpresenter.base.BasePushDialView;
import com.rd.rdpresenter.bean.RDAIChatBean;
import com.rd.rdpresenter.presenter.aidial.AIWatchDialPresenter;
import com.rd.rdpresenter.presenter.chatgpt.ChatGPTPresenter;
import com.rd.rdpresenter.presenter.dial.WatchDialOptionPresenter;
import com.rd.rdpresenter.view.aidial.AIWatchDialView;
import com.rd.rdpresenter.view.chatgpt.ChatGPTView;
import com.rd.rdpresenter.view.dial.WatchDialOptionView;
import com.rd.rdsdk.listener.IWatchAI;
import com.rd.rdsdk.listener.OnAIChatListener;
import com.rd.rdsdk.listener.OnAIWatchDialPushListener;
import com.rd.rdsdk.listener.OnAIWatchDialStyleListener;
import com.rd.rdsdk.listener.OnAigcListener;
import com.rd.rdsdk.listener.OnTTSListener;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.ImageUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.UnitUtils;
import com.rd.rdutils.mmkv.RdSpUtils;
import com.rd.speechrecognize.tts.TTSManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dial.WatchDialParam;
import rdae.ScreenDimens;
import dialutils.WatchDialStore;

/**
 * 支持于手表的AI功能
 */
public class WatchAIManager implements WatchChatManager.OnWatchChatCallback, ChatGPTView, AIWatchDialView, WatchDialOptionView, BasePushDialView, TTSManager.OnTTSCallback, IWatchAI {
    /**
     * Upper bound in characters for text sent to the watch, used by pushChatGPTMessageToDevice.
     * The 252 default is replaced in init by the stored value and again by each non-zero
     * DeviceRecordEvent.
     */
    public int maxLength = 252;
    public Context context;
    /**
     * Created in init on the calling thread and set to null in release; several callbacks check it
     * for null before posting.
     */
    public ManagerHandler handler;
    public FragmentActivity activity;
    public String deviceId = "";
    public WatchChatManager chatManager;
    public ChatGPTPresenter chatGPTPresenter;
    public AIWatchDialPresenter aiWatchDialPresenter;//用于获取样式,创建图片
    public WatchDialOptionPresenter watchDialOptionPresenter;//用于获取更新表盘
    public BasePushAIDialPresenter basePushDialPresenter;
    public TTSManager ttsManager;
    /**
     * Set true at the end of pushAIWatchDial and reset by onPushDialSuccess and onPushDialFail.
     * downloadAndPush() does nothing unless it is true.
     */
    public boolean dialPushing = false;
    /**
     * Message "what" codes handled by ManagerHandler. The handler also uses the literal codes 4
     * (recognized AI dial text) and 5 (push timeout).
     */
    public static final int MY = 0;
    public static final int CHATGPT = 1;
    public static final int CHATGPT_PLAY = 2;
    public static final int CHATGPT_IMAGE = 3;
    public OnAIChatListener aiChatListener;
    public OnAIWatchDialStyleListener aiWatchDialStyleListener;
    public OnAIWatchDialPushListener aiWatchDialPushListener;
    public WatchDialBean watchDial;
    /**
     * Filled by handleImageResult when recordType is not 1. pushAIWatchDial refuses to run while
     * it is null.
     */
    public Bitmap bitmapAIWatchDial;//用于接收生成的AI表盘图片
    public String srcImagePath;//原始文件名(未剪切)
    public OnTTSListener ttsListener;
    public OnAigcListener aigcListener;
    public AIImageStyleBean aiImageStyleBean;//AI 表盘样式
    /**
     * Set by setDeviceRecordType or by a DeviceRecordEvent. onWatchChatCallback drops text for any
     * value other than 1 or 2, while handleImageResult treats every value other than 1 as dial
     * mode.
     */
    public int recordType = 1;//记录类型：1-AI聊天，2-AI表盘
    /**
     * Holds the last text recognized for an AI dial (handler case 4). It is reused as the request
     * id in createImage() and reported with the original image after a successful push.
     */
    public String sessionId = "";
    /**
     * First entry of the dial page fetched in init. pushAIWatchDial and the JieLi radius
     * calculation depend on it.
     */
    public DialData dialData;
    /**
     * Built from dialData in onResponse, then filled with paths and sizes in pushAIWatchDial
     * before it is handed to the push presenter.
     */
    public WatchDialParam watchDialParam;
    public String dialPath;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile WatchAIManager instance = null;

    public static WatchAIManager getInstance() {
        if (instance == null) {
            synchronized (WatchAIManager.class) {
                if (instance == null) {
                    instance = new WatchAIManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * @param activity
     */
    public void init(FragmentActivity activity){
        // init needs a device event with a BLE base. Without one it logs and returns before any
        // field is set or EventBus registration happens, so the null-guarded methods below then do
        // nothing.
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if(changesDeviceEvent == null){
            LogUtils.e("WatchRecordManager_ init() Error! deviceEvent = null");
            return;
        }
        if(changesDeviceEvent.getBleBase() == null){
            LogUtils.e("WatchRecordManager_ init() Error! deviceEvent.getBleBase() = null");
            return;
        }
        // The address without separators identifies the device in every chat bean, in the chat
        // manager and in TTS requests.
        this.deviceId = changesDeviceEvent.getBleBase().getAddressWithoutSymbol();
        LogUtils.d1("WatchRecordManager_ init");
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // Registration enables the @Subscribe methods at the end of the class; release
        // unregisters.
        EventUtils.register(this);
        BleSpUtils spUtils = BleSpUtils.getInstance();
        // Stored maximum length; a later DeviceRecordEvent overrides it.
        maxLength = spUtils.getRecordContentMaxLen();
        // Handler() binds to the Looper of the thread running init, so init must run on a thread
        // that has one, normally the main thread.
        handler = new ManagerHandler(this);
        chatManager = WatchChatManager.getInstance();
        chatManager.init(context,deviceId);
        chatManager.setOnChatGPTCallback(this);
        chatGPTPresenter = new ChatGPTPresenter(this);
        aiWatchDialPresenter = new AIWatchDialPresenter(this);//MVP模式
        watchDial = spUtils.getWatchDial();
        watchDialOptionPresenter = new WatchDialOptionPresenter(this);
        // The answer arrives in onResponse, which keeps the first dial as dialData and
        // watchDialParam; pushAIWatchDial cannot run until that has happened.
        watchDialOptionPresenter.getWatchDialByPage("-1", 1);//获取当前表盘信息

        basePushDialPresenter = new BasePushAIDialPresenter(this);
        basePushDialPresenter.init(activity, false);
        // Restores the saved style so getStyleCode and getStyleTag have values before the server's
        // style list arrives.
        loadAIWatchDialStyle();

        ttsManager = TTSManager.getInstance();
        ttsManager.init();
        // TTS is authorized with the stored ASR token; speakText passes the same token again on
        // each request.
        ttsManager.setToken(RdSpUtils.getInstance().getBaiduAsrToken());
        ttsManager.setDeviceId(deviceId);
        ttsManager.setOnTTSCallback(this);
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Removing message 5 before dropping the handler keeps a pending push timeout from firing
        // after release. Listeners, activity, ttsManager and the static instance stay set, so a
        // later getInstance().init reuses this object.
        EventUtils.unregister(this);
        if(chatManager != null)
            chatManager.release();
        if(ttsManager != null)
            ttsManager.release();
        if(handler != null)
            handler.removeMessages(5);
        handler = null;
        chatManager = null;
        chatGPTPresenter = null;
        aiWatchDialPresenter = null;
        watchDialOptionPresenter = null;
        basePushDialPresenter = null;
    }

    //显示加载框
    @Override
    public void showLoading() {

    }

    //结束加载框
    @Override
    public void dismissLoading() {

    }

    @Override
    public void onWatchChatCallback(WatchChatCallbackBean watchChatCallbackBean) {

    }

    /**
     * 接收手表返回的请求到的AI识别文字
     *
     * @param content 手表传过来的经过utf-8格式化的文字
     */
    @Override
    public void onWatchChatCallback(String content) {
        // Empty recognition results are logged and ignored.
        if (TextUtils.isEmpty(content)) {
            LogUtils.e("WatchRecordManager_ content is Empty");
            return;
        }
        LogUtils.d1("WatchRecordManager_ onWatchChatCallback content:" + content);

        // Type 1 text becomes a user chat message (MY). Type 2 text is the prompt for an AI dial
        // (code 4). Both are posted so the work runs on the handler's thread.
        if (recordType == 1) {
            Message message = new Message();
            message.what = MY;
            message.obj = content;
            handler.sendMessage(message);
        } else if (recordType == 2) {
            //AI表盘的语音识别内容
            Message message = new Message();
            message.what = 4;
            message.obj = content;
            handler.sendMessage(message);
        }
    }

    /**
     * 识别失败
     */
    @Override
    public void onWatchChatRecognizeFail() {
        // Reports recognizing state 2 to the watch with an empty request id when recognition
        // fails.
        aiWatchDialPresenter.sendAIWatchDialRecognizingState(2, "");
    }

    /**
     * 刷新ai对话信息到UI等
     *
     * @param chatData   ai回复的文字
     * @param requestId  请求id
     */
    @Override
    public void onChatResult(String chatData, String requestId) {
        // Type 1 marks an AI text reply. The bean travels as a JSON string because handleMessage
        // casts every msg.obj to String before it switches on the code.
        RDAIChatBean rdaiChatBean = new RDAIChatBean();
        rdaiChatBean.setType(1);
        rdaiChatBean.setContent(chatData);
        rdaiChatBean.setDate(DateUtils.getNowYMD());
        rdaiChatBean.setTime(DateUtils.getCurrentHourMinute());
        rdaiChatBean.setChatTime(System.currentTimeMillis());
        rdaiChatBean.setSessionId(requestId);
        rdaiChatBean.setDeviceId(deviceId);

        Message message = new Message();
        message.what = CHATGPT;
        // If release has already run, handler is null and the reply is dropped.
        message.obj = new Gson().toJson(rdaiChatBean);
        if (handler != null)
            handler.sendMessage(message);
    }

    /**
     * 刷新ai播放歌曲对话信息到UI等
     *
     * @param link        歌曲链接
     * @param songName    歌曲名
     * @param singerName  歌手名字
     * @param accompanied 伴唱歌手
     * @param requestId   请求id
     */
    @Override
    public void onChatResult(String link, String songName, String singerName, String accompanied, String requestId) {
        // Type 2 marks a song reply. The song name fills both title and content, and the handler
        // forwards only the title.
        RDAIChatBean playRDAIChatBean = new RDAIChatBean();
        playRDAIChatBean.setType(2);
        playRDAIChatBean.setUrl(link);
        playRDAIChatBean.setTitle(songName);
        playRDAIChatBean.setContent(songName);
        playRDAIChatBean.setSubText1(singerName);
        playRDAIChatBean.setSubText2(accompanied);
        playRDAIChatBean.setPlaying(true);
        playRDAIChatBean.setSessionId(requestId);
        playRDAIChatBean.setDate(DateUtils.getNowYMD());
        playRDAIChatBean.setTime(DateUtils.getCurrentHourMinute());
        playRDAIChatBean.setChatTime(System.currentTimeMillis());
        playRDAIChatBean.setDeviceId(deviceId);

        Message message = new Message();
        message.what = CHATGPT_PLAY;
        message.obj = new Gson().toJson(playRDAIChatBean);
        if (handler != null)
            handler.sendMessage(message);
    }

    /**
     * 获取token结果
     *
     * @param token
     */
    @Override
    public void onTokenResult(String token) {
        // The token is persisted rather than held in memory.
        LogUtils.d("WatchRecordManager_ token received");
        //需要缓存在本地
        RdSpUtils.getInstance().setChatGPTToken(token);
    }

    /**
     * Both getImageSuccess overloads end in handleImageResult; the content argument is not used.
     */
    @Override
    public void getImageSuccess(Bitmap bitmap, String imgSign, String content) {
        handleImageResult(bitmap, imgSign);
    }

    /**
     * 接收ai图像结果
     *
     * @param bitmap  图像
     * @param imgSign 标记
     */
    @Override
    public void getImageSuccess(Bitmap bitmap, String imgSign) {
        handleImageResult(bitmap,imgSign);
    }

    /**
     * 获取文件成功
     *
     * @param drawable
     */
    @Override
    public void onFileComplete(Object drawable) {

    }

    /**
     * 获取图像失败
     */
    @Override
    public void getImageFail(){
        // Image failure only reaches the AIGC listener; the watch is not notified here.
        LogUtils.d("WatchRecordManager_ getImageFail");
        if(aigcListener != null)
            aigcListener.onCreateFail();
    }

    /**
     * 获取图像详情
     *
     * @param imgSign 标识
     * @param imgUrl  图像url
     * @param content 文字
     */
    @Override
    public void getImageDetail(String imgSign, List<String> imgUrl, String content) {
        // The AIGC image sign is stored. Only the first URL is downloaded, so the list must hold
        // at least one entry; a fresh UUID tags that download, whose result returns through
        // getImageSuccess.
        LogUtils.d("WatchRecordManager_ getImageDetail imgSign:" + imgSign + " content:" + content);
        RdSpUtils.getInstance().setBDAigcImageSign(imgSign);//ai绘图返回标识
        if (aiWatchDialPresenter != null)
            aiWatchDialPresenter.getImage(imgUrl.get(0), UUID.randomUUID().toString(), content);
    }

    /**
     * 被view回调，通知当前文件发送中
     *
     * @param progress
     */
    @Override
    public void onSendFileProgress(int progress, int max) {

    }

    /**
     * 被view回调，通知文件发送完毕
     */
    @Override
    public void onSendFileSuccess() {
        // Forwarded only to the AIGC listener as a successful preview send.
        LogUtils.d("WatchRecordManager_ onSendFileSuccess");
        if(aigcListener != null)
            aigcListener.onSendPreviewSuccess();
    }

    /**
     * 获取ai文字
     *
     * @param txt 文字
     */
    @Override
    public void onTTSCallback(String txt) {

    }

    /**
     * 接收tts回调服务器的音频数据
     *
     * @param data 音频
     * @param rate 采样率
     * @param txt  合成文字
     */
    @Override
    public void onTTSCallback(byte[] data, long rate, String txt) {
        // Empty or null audio is logged and not forwarded; the other TTS overloads forward without
        // this check.
        if(data == null || data.length == 0) {
            LogUtils.e("WatchRecordManager_ onTTSCallback data == null || data.length == 0");
            return;
        }
        LogUtils.d("WatchRecordManager_ onTTSCallback data length:" + data.length);
        if(ttsListener != null)
            ttsListener.onTTSData(data);
    }

    @Override
    public void onTTSCallback(String txt, byte[] data, long rate) {
        if(ttsListener != null)
            ttsListener.onTTSData(data);
    }

    @Override
    public void onDownloadSuccess() {
        // Pushes again with the current watchDialParam, without the dialPushing check used by
        // downloadAndPush().
        if(basePushDialPresenter != null){
            basePushDialPresenter.downloadAndPush(watchDialParam);
        }
    }

    @Override
    public void onDownloadFail() {

    }

    /**
     * 获取表盘样式，样式可能为空
     *
     * @param list 表盘样式集合,可能为空
     */
    @Override
    public void onAIWatchDialStyle(List<AIImageStyleBean> list) {
        // With no saved style and a non-empty server list, a "default" style named "Default" is
        // created, applied, sent to the server and saved. With a saved style, applyStyleFromList
        // refreshes its name from the list. The listener receives the list in every case, even
        // when it is null or empty.
        AIImageStyleBean styleBean = BleSpUtils.getInstance().getAIWatchDialStyleBean();
        if(styleBean == null){
            //没有默认为default
            if(list != null && !list.isEmpty()){
                styleBean = new AIImageStyleBean();
                styleBean.setStyle("default");
                styleBean.setName("Default");
                aiImageStyleBean = styleBean;
                putAIWatchDialStyle(styleBean.getName());
                BleSpUtils.getInstance().setAIWatchDialStyleBean(styleBean);
                LogUtils.d("WatchRecordManager_ onAIWatchDialStyle style:" + styleBean.getStyle() + " name:" + styleBean.getName());
            }
        }else{
            applyStyleFromList(styleBean, list);
        }
        if(aiWatchDialStyleListener != null){
            aiWatchDialStyleListener.onCallback(list);
        }
    }

    @Override
    public void onCreateImageFail() {
        LogUtils.d("WatchRecordManager_ onCreateImageFail");
        if(aigcListener != null)
            aigcListener.onCreateFail();
    }

    /**
     * 获取自定义表盘资源成功
     *
     * @param bitmaps
     */
    @Override
    public void onDownloadCustomResourceSuccess(List<Bitmap> bitmaps) {

    }

    /**
     * 获取到服务端表盘结果，
     *
     * @param res
     */
    @Override
    public void onResponse(WatchDialPageRes res) {
        // Only the first dial is used. An empty or null page leaves dialData and watchDialParam as
        // they were.
        ArrayList<DialData> dialDatas = res.getData();
        if (dialDatas != null && !dialDatas.isEmpty()) {
            dialData = dialDatas.get(0);
            if (dialData != null) {
                watchDialParam = new WatchDialParam(dialData, true);
            }
        }
        //设置圆角半径
        if(dialData != null && RDSdk.getInstance().getDeviceEvent().getBleBase().isJieLiDevice()){
            int radius = 0;
            if (TextUtils.equals(dialData.getScreenType(),"0")) {
                if (watchDial.getScreenAngleType() > 1) {
                    radius = watchDial.getScreenAngleType();
                } else {
                    radius = ScreenDimens.getScreenDimension(getViewContext(), watchDial.getWidth(), watchDial.getHeight());
                }
            } else {
                radius = watchDial.getWidth() / 2;
            }
            BleSpUtils.getInstance().setWatchDialRadius(radius);
        }
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * 推送chatGPT返回的消息到服务器
     *
     * @param user     用户类型
     * @param newChat  聊天状态
     * @param content  消息内容
     */
    @Override
    public void pushChatGPTMessage(int user, int newChat, String content) {
        if (chatGPTPresenter != null) {
            LogUtils.d("WatchRecordManager_ chat user:" + user + " chatState:" + newChat + " message:" + content);
            chatGPTPresenter.pushChatGPTMessage(1, 0, content);
        }
    }

    /**
     * 推送chatGPT返回的消息到手表端，超过最大长度时截断
     *
     * @param user     消息来源
     * @param aiState  消息状态
     * @param content  文字
     */
    public void pushChatGPTMessageToDevice(int user, int aiState, String content) {
        // Text longer than maxLength is cut to its first maxLength chars, e.g. 300 chars with a
        // limit of 252 sends chars 0 to 251. Lengths count UTF-16 code units.
        int maxLength = getMaxLength();
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength);
        }
        LogUtils.d("WatchRecordManager_ pushChatGPTMessageToDevice content:" + content);
        RDNordicSendUtils.pushChatGPTMessage(user, aiState, content);
    }

    @Override
    public Context getViewContext() {
        // Returns the activity, not the application context; file paths and ScreenDimens
        // calculations use it.
        return activity;
    }


    /**
     * Handler that serializes the chat and dial steps. It holds the manager through a
     * WeakReference and drops messages once that object is gone.
     */
    public class ManagerHandler extends Handler {

        public WeakReference<WatchAIManager> managerRef;

        public ManagerHandler(WatchAIManager watchAIManager) {
            managerRef = new WeakReference<>(watchAIManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WatchAIManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // Every message carries a String or nothing. Message 5 is sent empty, so content is
            // null for it.
            String content = (String) msg.obj;
            switch (msg.what) {
                case MY:
                    //设备端聊天信息
                    String requestId = UUID.randomUUID().toString();
                    RDAIChatBean rdaiChatBean = new RDAIChatBean();
                    rdaiChatBean.setType(0);
                    if (!TextUtils.isEmpty(content)) {
                        rdaiChatBean.setContent(content);
                        rdaiChatBean.setDate(DateUtils.getNowYMD());
                        rdaiChatBean.setTime(DateUtils.getCurrentHourMinute());
                        rdaiChatBean.setSessionId(requestId);
                        rdaiChatBean.setChatTime(System.currentTimeMillis());
                        rdaiChatBean.setDeviceId(deviceId);

                        //推送文字到手表端
                        pushChatGPTMessageToDevice( 0, 0, content);
                        //发送文字到chatGPT
                        chat(content, RDSdk.getInstance().getDeviceEvent().getBleBase().getAddressWithoutSymbol(), requestId);
                        if (aiChatListener != null) {
                            //刷新APP端AI聊天列表
                            aiChatListener.onAIChat(rdaiChatBean);
                        }
                    }
                    break;
                case CHATGPT:
                    //ChatGPT回复
                    RDAIChatBean chatGPTBean = new Gson().fromJson(content, RDAIChatBean.class);

                    // The reply is spoken only when speakText's conditions hold, then passed to
                    // chatGPTPresenter and to the chat listener.
                    speakText(chatGPTBean.getContent());//播放文字

                    pushChatGPTMessage( 1, 0, chatGPTBean.getContent());
                    LogUtils.d("WatchRecordManager_ onAIChatListener != null " + (aiChatListener != null));
                    if (aiChatListener != null) {
                        aiChatListener.onAIChat(chatGPTBean);
                    }
                    break;
                case CHATGPT_PLAY:
                    //ChatGPT播放歌曲
                    RDAIChatBean playChatGPTBean = new Gson().fromJson(content, RDAIChatBean.class);
                    // For song replies only the title is forwarded, and nothing is spoken.
                    pushChatGPTMessage( 1, 0, playChatGPTBean.getTitle());
                    if (aiChatListener != null) {
                        aiChatListener.onAIChat(playChatGPTBean);
                    }
                    break;
                case CHATGPT_IMAGE:
                    //AI图片
                    RDAIChatBean imageChatBean = new Gson().fromJson(content, RDAIChatBean.class);
                    if (aiChatListener != null) {
                        aiChatListener.onAIChat(imageChatBean);
                    }
                    break;
                case 4:
                    //AI表盘识别内容
                    sessionId = content;
                    manager.sendAIWatchDialRecognizingState(0, content);
                    break;
                case 5:
                    //推送表盘超时
                    manager.notifyPushDialFail();
                    break;

            }


        }
    }
    @Override
    public void onSendFileFail() {
        LogUtils.d("WatchRecordManager_ onSendFileFail");
        if(aigcListener != null)
            aigcListener.onSendPreviewFail();
    }

    @Override
    public void chat(String content, String mac, String sessionId) {
        // Does nothing before init or after release, when the presenter is null.
        if (chatGPTPresenter != null) {
            LogUtils.d("WatchRecordManager_ chat content:" + content+ " mac:" +  mac + " sessionId:" + sessionId);
            chatGPTPresenter.chat(content, mac, sessionId);
        }
    }

    @Override
    public void onError(FailBean failBean) {

    }

    @Override
    public void setOnAIChatListener(OnAIChatListener listener) {
        this.aiChatListener = listener;
    }

    /**
     * Writes the same field that DeviceRecordEvent overwrites, so the most recent of the two
     * decides the routing.
     */
    public void setDeviceRecordType(int type) {
        recordType = type;
    }

    public void setOnAigcListener(OnAigcListener listener){
        this.aigcListener = listener;
    }

    public void setOnTTSListener(OnTTSListener listener) {
        this.ttsListener = listener;
    }

    /**
     * 创建图像
     * @param mac
     * @param requestId
     */
    public void createImage(String mac, String requestId){
        // onStartCreate is sent before the request. The current style code and tag (or "default"
        // and "" when none is set) go with it.
        if(aiWatchDialPresenter != null){
            if(aigcListener != null)
                aigcListener.onStartCreate();    //通知上层已开始请求图片
            aiWatchDialPresenter.createImage(mac, requestId, getStyleCode(), getStyleTag());

        }
    }

    public void createImage() {
        // Uses sessionId, so it should follow a recognized dial prompt (handler case 4).
        createImage(RDSdk.getInstance().getDeviceEvent().getBleBase().getAddressWithoutSymbol(),sessionId);
    }

    /**
     * 下载并推送AI表盘
     */
    public void downloadAndPush() {
        // Runs only while a push started by pushAIWatchDial is in progress. The dial name comes
        // from the stored single-dial bean, which must exist.
        if (watchDialParam != null && basePushDialPresenter != null && dialPushing) {
            SingleWatchDialBean singleWatchDialBean = BleSpUtils.getInstance().getSingleWatchDialBean();
            watchDialParam.setDialName(singleWatchDialBean.getWatchDialName());
            basePushDialPresenter.downloadAndPush(watchDialParam);
        }
    }

    /**
     * 发送识别状态
     * @param state
     */
    public void sendAIWatchDialRecognizingState(int state, String requestId){
        LogUtils.d("WatchRecordManager_ sendAIWatchDialRecognizingState state:" + state + " content:"+ requestId);
        RDNordicSendUtils.sendAIWatchDialRecognizingState(state, requestId);
    }

    public void setOnAIWatchDialStyleListener(OnAIWatchDialStyleListener listener){
        this.aiWatchDialStyleListener = listener;
    }

    /**
     * 设置AI表盘推送监听
     * @param listener
     */
    @Override
    public void setOnAIWatchDialPushListener(OnAIWatchDialPushListener listener){
        this.aiWatchDialPushListener = listener;
    }

    /**
     * 获取所有AI表盘样式
     */
    public void getAIWatchDialStyle(){
        if(aiWatchDialPresenter != null){
            aiWatchDialPresenter.getAIWatchDialStyle();
        }
    }

    /**
     * 设置当前样式
     * @param aiImageStyleBean
     */
    public void setAIWatchDialStyle(AIImageStyleBean aiImageStyleBean){
        // A null style is ignored. The style is applied remotely and saved only when the presenter
        // exists; otherwise just the field changes.
        if(aiImageStyleBean == null){
            LogUtils.e("WatchRecordManager_ aiImageStyleBean = null");
            return;
        }
        this.aiImageStyleBean = aiImageStyleBean;
        if(aiWatchDialPresenter != null){
            aiWatchDialPresenter.putAIWatchDialStyle(aiImageStyleBean.getName());
            BleSpUtils.getInstance().setAIWatchDialStyleBean(aiImageStyleBean);
        }
    }

    /**
     * 推送AI表盘
     */
    public final void pushAIWatchDial(){
        // Needs the generated bitmap (dial mode) and the dial page from init. The steps are: save
        // the original, crop it to the dial size, tell the watch state 4, restart the timeout,
        // overlay the clock, save the clock version, round the corners on JieLi devices, save the
        // clock-free version, fill the parameters and push.
        if(bitmapAIWatchDial == null){
            LogUtils.e("WatchRecordManager_ pushAIWatchDial bitmapAIWatchDial = null");
            return;
        }
        if(watchDialParam == null || dialData == null){
            LogUtils.e("WatchRecordManager_ pushAIWatchDial watchDialParam or dialData = null");
            return;
        }
        // Timestamped "_src.jpg" path for the uncropped image, reported through
        // onOriginalImageCreated after a successful push.
        srcImagePath = FileUtils.getAIGCFile(getViewContext()).getAbsolutePath() + File.separator + System.currentTimeMillis() + "_src.jpg";//原图

        //保存原图
        FileUtils.saveBitmapFile(bitmapAIWatchDial, srcImagePath, Bitmap.CompressFormat.JPEG);

        //剪切原图为表盘大小
        Bitmap cropBitmap = ImageUtils.cropBitmap565(bitmapAIWatchDial, watchDial.getWidth(), watchDial.getHeight());
        aiWatchDialPresenter.sendAIWatchDialGeneratingState(4);//通知正在生成表盘
        // Only one timeout is kept pending, so a repeated push restarts the 30 000 ms window
        // instead of stacking timers.
        if(handler.hasMessages(5)){
            handler.removeMessages(5);
        }
        //30秒无响应则判定失败
        handler.sendEmptyMessageDelayed(5, 30 * 1000);
        //通知上层开始推送表盘
        if(aigcListener != null)
            aigcListener.onStartPush();
        // Clock-free, dial-sized image path; the ".jpg" suffix keeps it apart from the "_src.jpg"
        // original.
        dialPath = FileUtils.getAIGCFile(getViewContext()).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";//表盘大小的图片路径

        Bitmap resultBitmap;

        // The clock image comes from the AIGC listener. Without one the cropped background is
        // pushed unchanged.
        Bitmap timeImage = getTimeImage();
        if(timeImage == null){
            resultBitmap = cropBitmap;
        }else{
            //缩小时钟，和表盘上的大小保持相同比例
            Bitmap newTimeImage = ImageUtils.resizeBitmap(timeImage, ScreenDimens.getPreviewHeight(watchDial.getWidth()), ScreenDimens.getPreviewWidth(watchDial.getWidth()));
            int timeImageWidth = newTimeImage.getWidth();
            // Shape 1 centers the clock horizontally, e.g. dial width 466 and clock width 200 give
            // x = 133. The top offset is 20 sp in pixels; other shapes use 20 sp for both offsets.
            if (watchDial.getShape() == 1) {
                //时钟需要居中
                resultBitmap = ImageUtils.mergeTimeBitmap(cropBitmap, newTimeImage,  (watchDial.getWidth() - timeImageWidth) / 2, UnitUtils.sp2px(context, 20));
            } else {
                resultBitmap = ImageUtils.mergeTimeBitmap(cropBitmap, newTimeImage, UnitUtils.sp2px(context, 20), UnitUtils.sp2px(context, 20));
            }
        }

        // The name derived from dialPath receives the background with the clock, while dialPath
        // itself later receives the clock-free image.
        String newFileName = ImageUtils.getNewFileName(dialPath);
        FileUtils.saveBitmapFile(resultBitmap, newFileName, Bitmap.CompressFormat.JPEG);
        watchDialParam.setFilePath(newFileName);//文件名有背景和时钟

        // Same radius rule as onResponse. The corners of the cropped image are then rounded and
        // filled with the transparent color resource.
        if(RDSdk.getInstance().getDeviceEvent().getBleBase().isJieLiDevice()){
            //对剪切后的图片进行圆角处理
            int radius = 0;
            if (TextUtils.equals(dialData.getScreenType(),"0")) {
                if (watchDial.getScreenAngleType() > 1) {
                    radius = watchDial.getScreenAngleType();
                } else {
                    radius = ScreenDimens.getScreenDimension(getViewContext(), watchDial.getWidth(), watchDial.getHeight());
                }
            } else {
                radius = watchDial.getWidth() / 2;
            }
             cropBitmap = ImageUtils.bitmapRound(cropBitmap, radius, context.getResources().getColor(R.color.transparent));
        }
        FileUtils.saveBitmapFile(cropBitmap, dialPath, Bitmap.CompressFormat.JPEG);
        LogUtils.d("WatchRecordManager_ pushAIWatchDial path:" + dialPath);
        //设置圆角半径
        if (watchDial.getScreenAngleType() > 1) {
            watchDialParam.setRadius(watchDial.getScreenAngleType());
        } else {
            watchDialParam.setRadius(ScreenDimens.getScreenDimension(getViewContext(), watchDial.getWidth(), watchDial.getHeight()));
        }
        watchDialParam.setMode(0);
        watchDialParam.setWidth(watchDial.getWidth());
        watchDialParam.setHeight(watchDial.getHeight());
        watchDialParam.setSelected(true);
        watchDialParam.setKind(0);
        watchDialParam.setImagePath(dialPath);//该路径是无时钟版本图片

        // The dial store is updated before the push starts.
        WatchDialStore.getInstance().updateWatchDial(dialData, watchDialParam);
        dialPushing = true;

        LogUtils.e("WatchRecordManager_ pushAIWatchDial downloadAndPush");
        // Both bitmaps are released after being written to disk; bitmapAIWatchDial is kept.
        cropBitmap.recycle();
        resultBitmap.recycle();
        //开始推送
        basePushDialPresenter.downloadAndPush(watchDialParam);
    }

    /**
     * 推送表盘成功
     */
    @Override
    public void onPushDialSuccess() {
        // On success the listener is told first, then the original image is reported with
        // sessionId. The timeout is cleared, the push flag reset and dial info requested again.
        if(aigcListener != null)
            aigcListener.onPushDialSuccess();
        notifyOriginalImageCreated(srcImagePath, sessionId);
        if(handler != null)
            handler.removeMessages(5);
        dialPushing = false;
        if(aiWatchDialPushListener != null){
            aiWatchDialPushListener.onAIWatchDialPushSuccess();
        }
        //获取表盘详情，更新表盘信息
        if (aiWatchDialPresenter != null) {
            aiWatchDialPresenter.getDialInfo();
        }
    }

    /**
     * Timeout path: only the AIGC listener hears of it; state 5 is not sent and dialPushing stays
     * true.
     */
    public final void notifyPushDialFail(){
        if(aigcListener != null)
            aigcListener.onPushDialFail();
    }

    /**
     * 设置样式
     * @param name
     */
    @Override
    public void putAIWatchDialStyle(String name){
        if(aiWatchDialPresenter != null){
            aiWatchDialPresenter.putAIWatchDialStyle(name);
        }
    }

    @Override
    public void onTTSCallback(byte[] audio) {
        if(ttsListener != null)
            ttsListener.onTTSData(audio);
    }

    @Override
    public void onPushDialProgress(int index, int totalCount) {
        if(aigcListener != null)
            aigcListener.onPushDialProgress(index, totalCount);
    }

    /**
     * 推送表盘失败
     */
    @Override
    public void onPushDialFail() {
        // A real push failure tells both the listener and the watch (state 5), cancels the timeout
        // and ends the push.
        if(aigcListener != null)
            aigcListener.onPushDialFail();
        if(aiWatchDialPresenter != null)
            aiWatchDialPresenter.sendAIWatchDialGeneratingState(5);
        if(handler != null)
            handler.removeMessages(5);
        dialPushing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // OtherEvent state 1003 is reported to the push listener as the device stopping its
        // recording.
        if (event instanceof OtherEvent && ((OtherEvent) event).getState() == 1003) {
            if (aiWatchDialPushListener != null) {
                aiWatchDialPushListener.onDeviceRecordStop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAIWatchDialEvent(AIWatchDialEvent event) {
        LogUtils.d("WatchRecordManager_ AIWatchDialEvent value:" + event.getValue());
        // Value 0 ends recording. Value 1 creates an image with the current sessionId and style,
        // but only when floating-window permission is granted. Value 2 pushes the generated image
        // as a dial.
        if (event.getValue() == 0) {
            if (aiWatchDialPushListener != null) {
                aiWatchDialPushListener.onDeviceRecordStop();
            }
        } else if (event.getValue() == 1) {
            if (BasePermissions.isPermissionFloatingWindow(context)) {
                if (aigcListener != null)
                    aigcListener.onStartCreate();
                aiWatchDialPresenter.createImage(RDSdk.getInstance().getDeviceEvent().getBleBase().getAddressWithoutSymbol(), sessionId, getStyleCode(), getStyleTag());
            }
        } else if (event.getValue() == 2) {
            pushAIWatchDial();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAIWatchDialStyleEvent(AIWatchDialStyleEvent event) {
        LogUtils.d("WatchRecordManager_ AIWatchDialStyleEvent");
        // The style was changed elsewhere, so the saved style is reloaded before the listener is
        // told.
        if (event.isChanged()) {
            loadAIWatchDialStyle();
            if (aiWatchDialPushListener != null) {
                aiWatchDialPushListener.onSetAIWatchDialStyle();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDeviceRecordEvent(DeviceRecordEvent event) {
        // Type 0 means recording stopped. Any other type replaces recordType and maxLength, and
        // type 2 also asks the listener to set a dial style.
        if (event.getType() != 0) {
            recordType = event.getType();
            maxLength = event.getMaxLength();
            if (event.getType() == 2) {
                if (aiWatchDialPushListener != null) {
                    aiWatchDialPushListener.onSetAIWatchDialStyle();
                }
            }
        } else {
            if (aiWatchDialPushListener != null) {
                aiWatchDialPushListener.onDeviceRecordStop();
            }
        }
        LogUtils.d("WatchRecordManager_ deviceRecordType:" + recordType + " deviceRecordEvent maxLength:" + maxLength);
    }

    /**
     * 加载已保存的AI表盘样式
     */
    public final void loadAIWatchDialStyle(){
        // Mirrors the stored style into the field, including null when nothing is saved.
        AIImageStyleBean styleBean = BleSpUtils.getInstance().getAIWatchDialStyleBean();
        if(styleBean == null){
            aiImageStyleBean = null;
        }else{
            aiImageStyleBean = styleBean;
        }
    }

    public void removeAIChatListener() {
        aiChatListener = null;
    }

    @Override
    public Bitmap getTimeImage() {
        if(aigcListener != null)
            return aigcListener.getTimeImage();
        return null;
    }

    /**
     * Chat mode (1) saves the image to a timestamped file and posts a type 3 bean as
     * CHATGPT_IMAGE. Any other mode keeps the bitmap for pushAIWatchDial and replaces any earlier
     * one.
     */
    public final void handleImageResult(Bitmap bitmap, String imgSign) {
        if (recordType == 1) {
            //聊天模式，保存图片并刷新聊天列表
            String filePath = FileUtils.getAIGCFile(getViewContext()).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            FileUtils.saveBitmapFile(bitmap, filePath, Bitmap.CompressFormat.JPEG);

            RDAIChatBean rawImageBean = new RDAIChatBean();
            rawImageBean.setType(3);
            rawImageBean.setDate(DateUtils.getNowYMD());
            rawImageBean.setTime(DateUtils.getCurrentHourMinute());
            rawImageBean.setChatTime(System.currentTimeMillis());
            rawImageBean.setSessionId(imgSign);
            rawImageBean.setImagePath(filePath);
            rawImageBean.setDeviceId(deviceId);

            Message message = new Message();
            message.what = CHATGPT_IMAGE;
            message.obj = new Gson().toJson(rawImageBean);
            if (handler != null)
                handler.sendMessage(message);
        } else {
            //保存图片，等待推送表盘
            LogUtils.d("WatchRecordManager_ getImageSuccess");
            bitmapAIWatchDial = bitmap;
        }
    }

    /**
     * Looks up the saved style by id and takes the server's name for it. With no match the name
     * becomes "Default" but the style code is kept. Either way the style is applied, sent to the
     * server and saved. A null or empty list changes nothing.
     */
    public final void applyStyleFromList(AIImageStyleBean styleBean, List<AIImageStyleBean> list) {
        if (styleBean != null && list != null && !list.isEmpty()) {
            for (AIImageStyleBean item : list) {
                if (item.getId() == styleBean.getId()) {
                    styleBean.setName(item.getName());
                    aiImageStyleBean = styleBean;
                    putAIWatchDialStyle(styleBean.getName());
                    BleSpUtils.getInstance().setAIWatchDialStyleBean(styleBean);
                    return;
                }
            }
            styleBean.setName("Default");
            aiImageStyleBean = styleBean;
            putAIWatchDialStyle(styleBean.getName());
            BleSpUtils.getInstance().setAIWatchDialStyleBean(styleBean);
        }
    }

    public final void notifyOriginalImageCreated(String srcImagePath,String sessionId) {
        if(aigcListener != null)
            aigcListener.onOriginalImageCreated(srcImagePath,sessionId);
    }

    public final void speakText(String text) {
        // Speaks only when the TTS listener asks for it. The audio returns through the
        // onTTSCallback overloads to ttsListener.
        if(ttsListener != null &&ttsListener.needTTS() && ttsManager != null){
            ttsManager.longText2ShortText2Audio(text, RdSpUtils.getInstance().getBaiduAsrToken(), deviceId, "");
        }
    }

    public final String getStyleCode() {
        // "default" is used when no style is set; getStyleTag uses "" in the same case.
        return aiImageStyleBean == null ? "default" : aiImageStyleBean.getStyle();
    }

    public final String getStyleTag() {
        return aiImageStyleBean == null ? "" : aiImageStyleBean.getTag();
    }

}
