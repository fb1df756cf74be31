/*
 * Connects a paired watch to AI chat, voice recognition and AI-generated watch-face images, and
 * runs as a single instance that must be set up with init before use. Voice data and recognized
 * text from the watch-side chat manager are routed by deviceRecordType either to the chat
 * presenter or to the AI dial presenter. Results come back through the view callbacks and are
 * serialized with Gson into Handler messages, so listener calls and pushes to the watch run on the
 * thread that created the handler. Generated images go through pushAIWatchDial, which crops,
 * overlays, saves and pushes a custom dial while a 30-second timeout message stands in for a
 * missing result. EventBus events from the Bluetooth layer start, stop or restyle these flows, and
 * release undoes the registrations made in init.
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
import com.rd.rdnordic.ai.AIUtils;
import com.rd.rdnordic.bean.other.WatchChatCallbackBean;
import com.rd.rdnordic.chatgpt.WatchArtChatManager;
import com.rd.rdnordic.chatgpt.WatchChatManager;
import com.rd.rdpresenter.R;
import com.rd.rdpresenter.base.BasePushAIDialPresenter;
import com.rd.rdpresenter.base.BasePushDialView;
import com.rd.rdpresenter.bean.RDAIChatBean;
import com.rd.rdpresenter.presenter.aidial.ArtAIWatchDialPresenter;
import com.rd.rdpresenter.presenter.chatgpt.ArtChatGPTPresenter;
import com.rd.rdpresenter.presenter.dial.WatchDialOptionPresenter;
import com.rd.rdpresenter.view.aidial.ArtAIWatchDialView;
import com.rd.rdpresenter.view.chatgpt.ArtChatGPTView;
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
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dial.DialInfo;
import dial.KeyValuePair;
import dialhelper.DialInfoManager;
import rdae.ScreenDimens;

/**
 * 手表 AI 管理类，通过 {@link #getInstance()} 获取单例，使用前调用 {@link #init(FragmentActivity)}
 */
@SuppressWarnings("rawtypes")
public class WatchArtAIManager implements WatchChatManager.OnWatchChatCallback,
        ArtChatGPTView, ArtAIWatchDialView, WatchDialOptionView, BasePushDialView, TTSManager.OnTTSCallback,
        WatchArtChatManager.OnWatchRecordCallback, IWatchAI {

    /**
     * What codes for MessageHandler; each sender packs a JSON string, or plain prompt text for
     * MESSAGE_AI_WATCHDIAL, into msg.obj.
     */
    private final static int MESSAGE_USER_CHATGPT = 0;
    private final static int MESSAGE_CHATGPT = 1;
    private final static int MESSAGE_CHATGPT_IMAGE = 2;
    private final static int MESSAGE_IMAGE = 3;
    private final static int MESSAGE_AI_WATCHDIAL = 4;
    private final static int MESSAGE_AI_PUSH_FAIL = 5;

    /**
     * Values of deviceRecordType that choose where watch recordings and recognized text go; any
     * other value makes the routing branches do nothing.
     */
    private final static int RECORD_CHATGPT = 1;
    private final static int RECORD_AI_WATCHDIAL = 2;

    /**
     * Type values written into RDAIChatBean so the chat listener can tell user lines (MY), text
     * replies, play-style replies and images apart.
     */
    public static final int CHATGPT = 1;
    public static final int CHATGPT_IMAGE = 3;
    public static final int CHATGPT_PLAY = 2;
    public static final int MY = 0;

    /**
     * Last image received while in dial mode; pushAIWatchDial refuses to run while it is null.
     */
    private Bitmap dialBitmap;
    private WatchDialBean watchDial;
    /**
     * dialInfo and dialData come from the first entry of the dial list fetched in init and are
     * both required by pushAIWatchDial.
     */
    private DialInfo dialInfo;
    private BasePushAIDialPresenter pushPresenter;
    private WatchDialOptionPresenter watchDialOptionPresenter;
    private DialData dialData;
    /**
     * Path of the uncropped source image saved by the last push, reported to aigcListener on push
     * success.
     */
    private String srcPath;
    private String dialImagePath;
    private Context context;
    private volatile static WatchArtAIManager instance;
    private MessageHandler handler;
    private ArtChatGPTPresenter chatGPTPresenter;
    private WatchArtChatManager watchArtChatManager;
    /**
     * Text recognized for the dial flow; it is the image prompt for createImage() and the event
     * path, and the name passed with the original image.
     */
    private String prompt = "";
    private Gson gson;
    /**
     * Starts in chat mode; changed by setDeviceRecordType or by a DeviceRecordEvent with a
     * non-zero type.
     */
    private int deviceRecordType = RECORD_CHATGPT;
    /**
     * Default cap on text pushed to the watch, overwritten in init from stored settings and by
     * each non-zero DeviceRecordEvent.
     */
    private int maxLength = 252;

    private ArtAIWatchDialPresenter artAIDialPresenter;
    private FragmentActivity activity;
    private IWatchAI watchAI;
    private OnAIChatListener aiChatListener;
    private OnAIWatchDialPushListener pushListener;
    private OnAIWatchDialStyleListener styleListener;
    private OnAigcListener aigcListener;
    private OnTTSListener ttsListener;
    private AIImageStyleBean aiImageStyle;
    private String deviceId = "";
    /**
     * True from the start of a dial push until its success or failure callback; downloadAndPush()
     * does nothing while it is false.
     */
    private boolean pushing = false;
    /**
     * Raw recognized speech from the last ASR callback, sent along with every image or translate
     * request.
     */
    private String asrText = "";

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock keeps two racing callers from each
     * creating one.
     */
    public static WatchArtAIManager getInstance() {
        if (instance == null) {
            synchronized (WatchArtAIManager.class) {
                if (instance == null) {
                    instance = new WatchArtAIManager();
                }
            }
        }
        return instance;
    }

    /**
     * Moves callback work onto the thread whose Looper the no-argument Handler constructor picks
     * up, which is the thread that ran init; the weak reference keeps queued messages from holding
     * the manager alive.
     */
    private static class MessageHandler extends Handler {
        WeakReference<WatchArtAIManager> managerRef = null;

        MessageHandler(WatchArtAIManager watchRecordManager) {
            managerRef = new WeakReference<>(watchRecordManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the manager has been collected, in which case the message is dropped.
            final WatchArtAIManager watchRecordManager = managerRef.get();
            LogUtils.d("WatchArtilleryAIManager watchRecordManager = null " + (watchRecordManager == null));
            if (watchRecordManager == null) {
                return;
            }
            String content = (String) msg.obj;
            LogUtils.d("WatchArtilleryAIManager msg.what:" + msg.what + " content:" + content);
            switch (msg.what) {
                case MESSAGE_USER_CHATGPT:
                    // User speech arrives as a KeyValuePair JSON; a bean of type MY is built from
                    // its text and session, the text is echoed to the watch and the listener gets
                    // the bean.
                    final KeyValuePair keyValuePair = watchRecordManager.gson.fromJson(content, KeyValuePair.class);
                    if (keyValuePair != null) {
                        RDAIChatBean userChatBean = new RDAIChatBean();
                        userChatBean.setType(MY);
                        // Blank recognized text yields nothing at all: no push and no listener
                        // call.
                        if (!TextUtils.isEmpty(keyValuePair.getValueName())) {
                            userChatBean.setContent(keyValuePair.getValueName());
                            userChatBean.setDate(DateUtils.getNowYMD());
                            userChatBean.setTime(DateUtils.getCurrentHourMinute());
                            userChatBean.setSessionId(keyValuePair.getSessionId());
                            userChatBean.setChatTime(System.currentTimeMillis());
                            userChatBean.setDeviceId(watchRecordManager.deviceId);
                            // Goes through the length cap, so long user text reaches the watch
                            // shortened while the listener still gets the full text.
                            watchRecordManager.pushChatGPTMessageToDevice(0, 0, keyValuePair.getValueName());
                            if (watchRecordManager.aiChatListener != null) {
                                watchRecordManager.aiChatListener.onAIChat(userChatBean);
                            }
                        }
                    } else {
                        LogUtils.e("WatchArtilleryAIManager userChatBean = null");
                    }
                    break;
                case MESSAGE_CHATGPT:
                    // A text reply is sent back to the watch through the chat presenter and then
                    // handed to the listener.
                    final RDAIChatBean chatBean = new Gson().fromJson(content, RDAIChatBean.class);
                    LogUtils.d("WatchArtilleryAIManager MESSAGE_CHATGPT saveChatToDb");
                    //推送ChatGPT消息到设备
                    watchRecordManager.pushChatGPTMessage(1, 0, chatBean.getContent());
                    LogUtils.d("WatchArtilleryAIManager onAIChatListener != null " + (watchRecordManager.aiChatListener != null));
                    if (watchRecordManager.aiChatListener != null) {
                        watchRecordManager.aiChatListener.onAIChat(chatBean);
                    }
                    break;
                case MESSAGE_IMAGE:
                    final RDAIChatBean imageBean = new Gson().fromJson(content, RDAIChatBean.class);
                    if (watchRecordManager.aiChatListener != null) {
                        watchRecordManager.aiChatListener.onAIChat(imageBean);
                    }
                    break;

                case MESSAGE_CHATGPT_IMAGE:
                    // Play-style replies push their title to the watch, as the content is the URL.
                    final RDAIChatBean chatPlayBean = new Gson().fromJson(content, RDAIChatBean.class);
                    //推送ChatGPT消息到设备
                    watchRecordManager.pushChatGPTMessage(1, 0, chatPlayBean.getTitle());
                    if (watchRecordManager.aiChatListener != null) {
                        watchRecordManager.aiChatListener.onAIChat(chatPlayBean);
                    }
                    break;
                case MESSAGE_AI_WATCHDIAL:
                    // Dial mode: remember the text as the image prompt and tell the watch
                    // recognition is done via state 0.
                    watchRecordManager.prompt = content;
                    watchRecordManager.sendAIWatchDialRecognizingState(0, content);
                    break;
                case MESSAGE_AI_PUSH_FAIL:
                    watchRecordManager.notifyPushFail();
                    break;
            }
        }
    }

    /**
     * Starts a chat request for text coming through IWatchAI; mac is only logged and nothing
     * happens before init has built the presenter.
     */
    @Override
    public void chat(String content, String mac, String sessionId) {
        LogUtils.d("WatchArtilleryAIManager chat content:" + content + " mac:" + mac + " sessionId:" + sessionId);
        if (chatGPTPresenter != null) {
            LogUtils.d("WatchArtilleryAIManager startWithGPTInternal");
            chatGPTPresenter.startWithGPTInternal(sessionId, content);
        }
    }

    /**
     * Builds every presenter and handler this class uses; if no device event or BLE base exists it
     * returns early and leaves all of them null, so later calls either do nothing or fail on null.
     */
    public void init(FragmentActivity viewContext) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e("WatchArtilleryAIManager init() Error! deviceEvent = null");
            return;
        }
        if (deviceEvent.getBleBase() == null) {
            LogUtils.e("WatchArtilleryAIManager init() Error! deviceEvent.getBleBase() = null");
            return;
        }
        // The device address becomes the deviceId stamped on every chat bean and is passed to the
        // watch chat manager.
        deviceId = deviceEvent.getBleBase().getAddressWithoutSymbol();
        LogUtils.d1("WatchArtilleryAIManager init");
        activity = viewContext;
        context = viewContext.getApplicationContext();
        EventUtils.register(this);
        maxLength = BleSpUtils.getInstance().getRecordContentMaxLen();
        // Created before the presenters and the record callback so that results arriving from them
        // have a handler to post to.
        handler = new MessageHandler(this);
        chatGPTPresenter = new ArtChatGPTPresenter(this);
        artAIDialPresenter = new ArtAIWatchDialPresenter(this);
        watchDial = BleSpUtils.getInstance().getWatchDial();
        watchDialOptionPresenter = new WatchDialOptionPresenter(this);
        watchDialOptionPresenter.getWatchDialByPage("-1", 1);
        pushPresenter = new BasePushAIDialPresenter(this);
        pushPresenter.init(viewContext, false);
        // The stored style is loaded first so image requests have a style even before the server
        // list arrives in onAIWatchDialStyle.
        loadAIWatchDialStyle();
        artAIDialPresenter.getAIWatchDialStyle();
        watchArtChatManager = WatchArtChatManager.getInstance();
        watchArtChatManager.init(context, deviceId);
        watchArtChatManager.setOnWatchRecordCallback(this);
        // Used by onWatchChatCallback to serialize user speech, so recognized text must not arrive
        // before init finishes.
        gson = new Gson();
    }

    /**
     * Copies the stored style bean into aiImageStyle, or clears it when nothing is stored.
     */
    private void loadAIWatchDialStyle() {
        AIImageStyleBean aiWatchDialStyleBean = BleSpUtils.getInstance().getAIWatchDialStyleBean();
        if (aiWatchDialStyleBean == null) {
            aiImageStyle = null;
        } else {
            aiImageStyle = aiWatchDialStyleBean;
        }
    }

    /**
     * Style values sent with each image request; with no style chosen the code is "default" and
     * the tag is empty.
     */
    private String getStyleCode() {
        if (aiImageStyle == null) {
            return "default";
        } else {
            return String.valueOf(aiImageStyle.getStyle());
        }
    }

    private String getStyleTag() {
        if (aiImageStyle == null) {
            return "";
        } else {
            return aiImageStyle.getTag();
        }
    }

    /**
     * Server style list result: reconciles the stored style with the list, then passes the list
     * unchanged to styleListener.
     */
    @Override
    public void onAIWatchDialStyle(List<AIImageStyleBean> styleList) {
        AIImageStyleBean styleBean = BleSpUtils.getInstance().getAIWatchDialStyleBean();
        // First run with no stored style: a bean with style "default" and name "Default" is stored
        // and reported upward.
        if (styleBean == null && styleList != null && !styleList.isEmpty()) {
            //本地没有保存样式时使用默认样式
            AIImageStyleBean bean = new AIImageStyleBean();
            bean.setStyle("default");
            bean.setName("Default");
            aiImageStyle = bean;
            putAIWatchDialStyle(bean.getName());
            BleSpUtils.getInstance().setAIWatchDialStyleBean(bean);
            LogUtils.d("WatchArtilleryAIManager onAIWatchDialStyle style:" + bean.getStyle() + " name:" + bean.getName());
        } else {
            // Covers both a stored style and an empty or null list; syncStyle ignores the latter,
            // leaving aiImageStyle as it was.
            syncStyle(styleBean, styleList);
        }

        if (styleListener != null) {
            styleListener.onCallback(styleList);
        }
    }

    /**
     * 将本地保存的样式与后台样式列表进行匹配，找不到时使用默认名称
     */
    private void syncStyle(AIImageStyleBean aiImageStyleBean, List<AIImageStyleBean> styleBeans) {
        // Nothing to match against, so the current style is kept without persisting or reporting
        // it.
        if (aiImageStyleBean == null || styleBeans == null || styleBeans.isEmpty()) {
            return;
        }
        for (AIImageStyleBean styleBean : styleBeans) {
            // On a matching id the server's name replaces the stored one, so renames on the server
            // reach the local copy.
            if (styleBean.getId() == aiImageStyleBean.getId()) {
                aiImageStyleBean.setName(styleBean.getName());

                aiImageStyle = aiImageStyleBean;
                putAIWatchDialStyle(aiImageStyleBean.getName());
                BleSpUtils.getInstance().setAIWatchDialStyleBean(aiImageStyleBean);
                return;
            }
        }
        // The stored style is not in the list: its other fields are kept but its name becomes
        // "Default" before it is saved and reported.
        aiImageStyleBean.setName("Default");
        aiImageStyle = aiImageStyleBean;
        putAIWatchDialStyle(aiImageStyleBean.getName());
        BleSpUtils.getInstance().setAIWatchDialStyleBean(aiImageStyleBean);
    }

    @Override
    public void onDownloadCustomResourceSuccess(List<Bitmap> list) {

    }

    @Override
    public void onWatchChatCallback(final WatchChatCallbackBean bean) {
    }

    /**
     * Opens a request as soon as the watch starts recording: a chat session with a fresh UUID and
     * no stream yet, or dial ASR with no stream.
     */
    @Override
    public void onRecordStart() {
        //ChatGPT 接口需要调用开始录制
        if (chatGPTPresenter != null) {
            if (deviceRecordType == RECORD_CHATGPT) {
                chatGPTPresenter.startWithGPTInternal(null, UUID.randomUUID().toString(), "");
            } else if (deviceRecordType == RECORD_AI_WATCHDIAL) {
                artAIDialPresenter.startInternalAsr(null);
            }
        }
    }

    @Override
    public void onRecordEnd() {

    }

    /**
     * Whole-stream variant of the recording callback, routed the same way with a fresh session id
     * for chat.
     */
    @Override
    public void onWatchRecordCallback(InputStream inputStream) {
        if (chatGPTPresenter != null) {
            if (deviceRecordType == RECORD_CHATGPT) {
                chatGPTPresenter.startWithGPTInternal(inputStream, UUID.randomUUID().toString(), "");
            } else if (deviceRecordType == RECORD_AI_WATCHDIAL) {
                artAIDialPresenter.startInternalAsr(inputStream);
            }
        }
    }

    /**
     * Streams recorded audio chunk by chunk into the active mode's ASR; isEnd marks the final
     * chunk.
     */
    @Override
    public void onWatchRecordCallback(byte[] data, boolean isEnd) {
        if (deviceRecordType == RECORD_CHATGPT) {
            if (chatGPTPresenter != null) {
                chatGPTPresenter.writeAsrInternalByBytes(data, isEnd);
            }
        } else if (deviceRecordType == RECORD_AI_WATCHDIAL) {
            if (artAIDialPresenter != null) {
                artAIDialPresenter.writeAsrInternalByBytes(data, isEnd);
            }
        }
    }

    /**
     * 手表语音内容回调
     */
    @Override
    public void onWatchChatCallback(String content, String sessionId) {
        // Empty text is logged and dropped. Chat mode wraps text and session into a KeyValuePair
        // JSON for MESSAGE_USER_CHATGPT; dial mode sends the raw text as MESSAGE_AI_WATCHDIAL.
        if (TextUtils.isEmpty(content)) {
            LogUtils.e("WatchArtilleryAIManager content is Empty");
            return;
        }
        LogUtils.d1("WatchArtilleryAIManager onWatchChatCallback content:" + content + " deviceRecordType:" + deviceRecordType);
        if (deviceRecordType == RECORD_CHATGPT) {
            KeyValuePair userChat = new KeyValuePair();
            userChat.setValueName(content);
            userChat.setSessionId(sessionId);
            Message message = new Message();
            message.what = MESSAGE_USER_CHATGPT;
            message.obj = gson.toJson(userChat);
            LogUtils.d("WatchArtilleryAIManager onWatchChatCallback RECORD_CHATGPT");
            handler.sendMessage(message);
        } else if (deviceRecordType == RECORD_AI_WATCHDIAL) {
            Message message = handler.obtainMessage();
            message.what = MESSAGE_AI_WATCHDIAL;
            message.obj = content;
            LogUtils.d("WatchArtilleryAIManager onWatchChatCallback RECORD_AI_WATCHDIAL");
            handler.sendMessage(message);
        }

    }

    /**
     * Same routing as the overload above, for callers that give no session id.
     */
    @Override
    public void onWatchChatCallback(String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtils.e("WatchArtilleryAIManager content is Empty");
            return;
        }
        LogUtils.d1("WatchArtilleryAIManager onWatchChatCallback content:" + content + " deviceRecordType:" + deviceRecordType);
        if (deviceRecordType == RECORD_CHATGPT) {
            KeyValuePair userChat = new KeyValuePair();
            userChat.setValueName(content);
            // Each call starts its own session, so replies are not grouped with earlier ones.
            userChat.setSessionId(UUID.randomUUID().toString());
            Message message = new Message();
            message.what = MESSAGE_USER_CHATGPT;
            message.obj = gson.toJson(userChat);
            LogUtils.d("WatchArtilleryAIManager onWatchChatCallback RECORD_CHATGPT");
            handler.sendMessage(message);
        } else if (deviceRecordType == RECORD_AI_WATCHDIAL) {
            Message message = handler.obtainMessage();
            message.what = MESSAGE_AI_WATCHDIAL;
            message.obj = content;
            LogUtils.d("WatchArtilleryAIManager onWatchChatCallback RECORD_AI_WATCHDIAL");
            handler.sendMessage(message);
        }
    }

    /**
     * Tells the watch that recognition failed with state 2; it needs artAIDialPresenter, which
     * exists only between init and release.
     */
    @Override
    public void onWatchChatRecognizeFail() {
        artAIDialPresenter.sendAIWatchDialRecognizingState(2, "");
    }

    /**
     * 设置设备录音类型
     */
    public void setDeviceRecordType(int type) {
        deviceRecordType = type;
    }

    /**
     * 单独推送ChatGPT消息到设备
     */
    @Override
    public void pushChatGPTMessage(int index, int length, String content) {
        // Forwards the text to the chat presenter as a reply line (user 1, state 0), with no local
        // length cap.
        if (chatGPTPresenter != null) {
            LogUtils.d("WatchArtilleryAIManager chat user:" + index + " chatState:" + length + " message:" + content);
            chatGPTPresenter.pushChatGPTMessage(1, 0, content);
        }
    }

    /**
     * username 1代表ChatGPT，0代表用户
     * chatState 0代表非等待状态，1代表等待中，一对一用0
     * message 超过最大长度时截断
     * 推送方式，目前使用的是Nordic 推送的
     */
    public void pushChatGPTMessageToDevice(int user, int chatState, String content) {
        // Example: with maxLength 252, a 300-character text is cut to its first 252 characters
        // before sending; shorter text is sent as is.
        int contentLength = content.length();
        if (contentLength > maxLength) {
            content = content.substring(0, maxLength);
        }
        LogUtils.d("WatchArtilleryAIManager pushChatGPTMessageToDevice content:" + content);
        RDNordicSendUtils.pushChatGPTMessage(user, chatState, content);
    }

    /**
     * ChatGPT接口回调
     */
    @Override
    public void onChatResult(String content, String sessionId) {
        // Builds a CHATGPT-type bean for the reply and posts it as JSON, so the push and listener
        // call happen on the handler thread; dropped if the handler is gone after release.
        RDAIChatBean chatDatabase = new RDAIChatBean();
        chatDatabase.setType(CHATGPT);
        chatDatabase.setContent(content);
        chatDatabase.setDate(DateUtils.getNowYMD());
        chatDatabase.setTime(DateUtils.getCurrentHourMinute());
        chatDatabase.setChatTime(System.currentTimeMillis());
        chatDatabase.setSessionId(sessionId);
        chatDatabase.setDeviceId(this.deviceId);
        Message message = new Message();
        // 消息ID
        message.what = MESSAGE_CHATGPT;
        // 消息内容
        message.obj = new Gson().toJson(chatDatabase);
        // 发消息
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * ChatGPT接口回调
     */
    @Override
    public void onChatResult(String content, String title, String content1, String content2, String sessionId) {
        // Play-style reply: the URL goes in url, the title doubles as content, and the bean is
        // marked playing before being posted as MESSAGE_CHATGPT_IMAGE.
        RDAIChatBean chatDatabase = new RDAIChatBean();
        chatDatabase.setType(CHATGPT_PLAY);
        chatDatabase.setUrl(content);
        chatDatabase.setTitle(title);
        chatDatabase.setContent(title);
        chatDatabase.setSubText1(content1);
        chatDatabase.setSubText2(content2);
        chatDatabase.setPlaying(true);
        chatDatabase.setSessionId(sessionId);
        chatDatabase.setDate(DateUtils.getNowYMD());
        chatDatabase.setTime(DateUtils.getCurrentHourMinute());
        chatDatabase.setChatTime(System.currentTimeMillis());
        chatDatabase.setDeviceId(this.deviceId);
        Message message = new Message();
        // 消息ID
        message.what = MESSAGE_CHATGPT_IMAGE;
        // 消息内容
        message.obj = new Gson().toJson(chatDatabase);
        // 发消息
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * 获取图片接口回调
     */
    @Override
    public void getImageDetail(String dateTime, List<String> imageView, String tts) {
        // The time string is stored as the image sign, then the first image entry is fetched
        // through the dial presenter under a new UUID with the tts text.
        LogUtils.d("WatchArtilleryAIManager getImageDetail imgSign:" + dateTime + " content:" + tts);
        RdSpUtils.getInstance().setBDAigcImageSign(dateTime);
        // Requires at least one entry; an empty list throws here.
        String detailImage = imageView.get(0);
        //开始调用图片详情接口
        artAIDialPresenter.getImage(detailImage, UUID.randomUUID().toString(), tts);
    }

    @Override
    public void getImageSuccess(Bitmap bitmap, String sessionId) {
        // In chat mode the image is saved as a timestamp-named JPEG in the AIGC folder and posted
        // as a CHATGPT_IMAGE bean carrying its path.
        if (deviceRecordType == RECORD_CHATGPT) {
            //获取图片成功回调
            final String imagePath = FileUtils.getAIGCFile(getViewContext()).getAbsolutePath() + File.separator
                    + System.currentTimeMillis() + ".jpg";
            FileUtils.saveBitmapFile(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
            RDAIChatBean chatDatabase = new RDAIChatBean();
            chatDatabase.setType(CHATGPT_IMAGE);
            chatDatabase.setDate(DateUtils.getNowYMD());
            chatDatabase.setTime(DateUtils.getCurrentHourMinute());
            chatDatabase.setChatTime(System.currentTimeMillis());
            chatDatabase.setSessionId(sessionId);
            chatDatabase.setImagePath(imagePath);
            chatDatabase.setDeviceId(this.deviceId);
            Message message = new Message();
            // 消息ID
            message.what = MESSAGE_IMAGE;
            // 消息内容
            message.obj = new Gson().toJson(chatDatabase);
            // 发消息
            handler.sendMessage(message);
        } else {
            LogUtils.d("WatchArtilleryAIManager getImageSuccess");
            // In any other mode the bitmap is only kept for a later pushAIWatchDial; nothing is
            // shown or pushed yet.
            dialBitmap = bitmap;
        }
    }

    /**
     * 获取图片接口回调
     */
    @Override
    public void getImageSuccess(Bitmap bitmap, String sessionId, String content) {
        // Same as the two-argument version; content is not used.
        if (deviceRecordType == RECORD_CHATGPT) {
            //获取图片成功回调
            final String imagePath = FileUtils.getAIGCFile(getViewContext()).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            FileUtils.saveBitmapFile(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
            RDAIChatBean chatDatabase = new RDAIChatBean();
            chatDatabase.setType(CHATGPT_IMAGE);
            chatDatabase.setDate(DateUtils.getNowYMD());
            chatDatabase.setTime(DateUtils.getCurrentHourMinute());
            chatDatabase.setChatTime(System.currentTimeMillis());
            chatDatabase.setSessionId(sessionId);
            chatDatabase.setImagePath(imagePath);
            chatDatabase.setDeviceId(this.deviceId);
            Message message = new Message();
            // 消息ID
            message.what = MESSAGE_IMAGE;
            // 消息内容
            message.obj = new Gson().toJson(chatDatabase);
            // 发消息
            handler.sendMessage(message);
        } else {
            LogUtils.d("WatchArtilleryAIManager getImageSuccess");
            dialBitmap = bitmap;
        }
    }

    @Override
    public void getImageFail() {
        LogUtils.d("WatchArtilleryAIManager getImageFail");
        if (aigcListener != null) {
            aigcListener.onCreateFail();
        }
    }

    @Override
    public void onCreateImageFail() {
        LogUtils.d("WatchArtilleryAIManager onCreateImageFail");
        if (aigcListener != null) {
            aigcListener.onCreateFail();
        }
    }

    /**
     * Clock overlay supplied by the listener; null means the dial is pushed without one.
     */
    @Override
    public Bitmap getTimeImage() {
        if (aigcListener != null) {
            return aigcListener.getTimeImage();
        }
        return null;
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(FailBean bean) {
    }

    @Override
    public void onSendFileFail() {
        LogUtils.d("WatchArtilleryAIManager onSendFileFail");
        if (aigcListener != null) {
            aigcListener.onSendPreviewFail();
        }
    }

    @Override
    public void onSendFileSuccess() {
        LogUtils.d("WatchArtilleryAIManager onSendFileSuccess");
        if (aigcListener != null) {
            aigcListener.onSendPreviewSuccess();
        }
    }

    @Override
    public void onSendFileProgress(int current, int total) {
    }

    @Override
    public void onTokenResult(String result) {
        LogUtils.d("WatchArtilleryAIManager token received");
        RdSpUtils.getInstance().setChatGPTToken(result);
    }

    /**
     * Used when the image service cannot take the user's language: the translated text becomes the
     * prompt, while the original speech still goes along as asrText.
     */
    @Override
    public void onTranslateResult(String result) {
        LogUtils.d("WatchArtilleryAIManager onTranslateResult result:" + result);
        artAIDialPresenter.aiImageWithBody(result, getStyleCode(), getStyleTag(), asrText);
    }

    @Override
    public void onTTSCallback(byte[] data) {
        // Empty audio is dropped so the listener never receives a zero-length buffer.
        if (data == null || data.length == 0) {
            LogUtils.e("WatchArtilleryAIManager onTTSCallback data == null || data.length == 0");
            return;
        }
        if (ttsListener != null) {
            ttsListener.onTTSData(data);
        }
    }

    @Override
    public void onTTSCallback(String data, byte[] ttsData, long ttsSize) {
        if (ttsListener != null) {
            ttsListener.onTTSData(ttsData);
        }
    }

    @Override
    public void onTTSCallback(byte[] data, long ttsSize, String filePath) {
        if (data == null || data.length == 0) {
            LogUtils.e("WatchArtilleryAIManager onTTSCallback data == null || data.length == 0");
            return;
        }
        final int dataLength = data.length;
        LogUtils.d("WatchArtilleryAIManager onTTSCallback data length:" + dataLength);
        if (ttsListener != null) {
            ttsListener.onTTSData(data);
        }
    }

    @Override
    public void onTTSCallback(String url) {
        if (url == null) {
            LogUtils.e("WatchArtilleryAIManager onTTSCallback url = null");
            return;
        }
        LogUtils.d("WatchArtilleryAIManager onTTSCallback url:" + url);
    }

    @Override
    public void onTTSInterResult(String path) {
        if (ttsListener != null) {
            ttsListener.onTTSPath(path);
        }
    }

    @Override
    public void onAsrCallback(String asr) {
        // Kept so every later image or translate request can carry the raw speech.
        asrText = asr;
    }

    /**
     * 表盘列表回调
     */
    @Override
    public void onResponse(WatchDialPageRes bean) {
        // Only the first dial in the page is used as the template for AI dials.
        List<DialData> list = bean.getData();
        if (list != null && !list.isEmpty()) {
            dialData = list.get(0);
            if (dialData != null) {
                dialInfo = new DialInfo(dialData, true);
            }
        }
        // For devices where isJieLiDevice is true the corner radius is worked out now and stored
        // for later use.
        if (dialData != null && RDSdk.getInstance().getDeviceEvent().getBleBase().isJieLiDevice()) {
            int radius;
            // Screen type "0" takes the angle type when above 1, else a value computed from the
            // screen size; any other type uses half the width, e.g. 466 wide gives 233.
            if (TextUtils.equals(dialData.getScreenType(), "0")) {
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

    /**
     * Pushes whatever dialInfo currently holds.
     */
    @Override
    public void onDownloadSuccess() {
        if (pushPresenter != null) {
            pushPresenter.downloadAndPush(dialInfo);
        }
    }

    @Override
    public void onDownloadFail() {

    }

    public void removeAIChatListener() {
        aiChatListener = null;
    }

    /**
     * Re-pushes only during a push in progress, first tagging the dial with the stored single-dial
     * name.
     */
    public void downloadAndPush() {
        if (dialInfo != null && pushPresenter != null && pushing) {
            SingleWatchDialBean singleWatchDialBean = BleSpUtils.getInstance().getSingleWatchDialBean();
            dialInfo.setExtraInfo(singleWatchDialBean.getWatchDialName());
            pushPresenter.downloadAndPush(dialInfo);
        }
    }

    /**
     * OtherEvent state 1003 is treated as the watch ending its recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event != null) {
            if (event instanceof OtherEvent) {
                OtherEvent otherEvent = (OtherEvent) event;
                if (otherEvent.getState() == 1003) {
                    if (pushListener != null) {
                        pushListener.onDeviceRecordStop();
                    }
                }
            }
        }
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Undoes init: unregisters from EventBus, detaches the record callback, cancels any pending
     * push timeout and drops the handler and presenters; init has to run again before further use.
     */
    @Override
    public void release() {
        EventUtils.unregister(this);
        if (watchArtChatManager != null) {
            watchArtChatManager.setOnWatchRecordCallback(null);
        }
        if (watchAI != null) {
            watchAI.release();
        }
        // Cancelled before the handler is dropped, so a pending timeout cannot fire after release.
        if (handler != null) {
            handler.removeMessages(MESSAGE_AI_PUSH_FAIL);
        }
        handler = null;
        watchAI = null;
        artAIDialPresenter = null;
        watchDialOptionPresenter = null;
        pushPresenter = null;
    }

    @Override
    public void setOnAIChatListener(OnAIChatListener listener) {
        aiChatListener = listener;
    }

    @Override
    public void setOnAIWatchDialPushListener(OnAIWatchDialPushListener listener) {
        pushListener = listener;
    }

    public void setOnAIWatchDialStyleListener(OnAIWatchDialStyleListener listener) {
        styleListener = listener;
    }

    public void setOnTTSListener(OnTTSListener onTTSListener) {
        ttsListener = onTTSListener;
    }

    /**
     * Sends the state and prompt straight to the watch, without going through a presenter.
     */
    public void sendAIWatchDialRecognizingState(int result, String prompt) {
        LogUtils.d("WatchArtilleryAIManager sendAIWatchDialRecognizingState state:"
                + result + " content:" + prompt);
        RDNordicSendUtils.sendAIWatchDialRecognizingState(result, prompt);
    }

    /**
     * 设置样式，需要在设置完之后，下次再使用的AI聊天生成时，需要将样式传递进去
     *
     * @param aiImageStyleBean 样式的bean
     */
    public void setAIWatchDialStyle(AIImageStyleBean aiImageStyleBean) {
        // The in-memory style changes at once, but it is persisted and reported to the server only
        // while the dial presenter exists.
        if (aiImageStyleBean == null) {
            LogUtils.e("WatchArtilleryAIManager aiImageStyleBean = null");
            return;
        }
        aiImageStyle = aiImageStyleBean;
        if (artAIDialPresenter != null) {
            artAIDialPresenter.putAIWatchDialStyle(aiImageStyleBean.getName());
            BleSpUtils.getInstance().setAIWatchDialStyleBean(aiImageStyleBean);
        }
    }

    @Override
    public void putAIWatchDialStyle(String name) {
        if (artAIDialPresenter != null) {
            artAIDialPresenter.putAIWatchDialStyle(name);
        }
    }

    public void getAIWatchDialStyle() {
        if (artAIDialPresenter != null) {
            artAIDialPresenter.getAIWatchDialStyle();
        }
    }

    /**
     * Starts generating a dial image from the stored prompt: directly when the language is
     * supported, otherwise via translation first, which then continues in onTranslateResult.
     */
    public void createImage() {
        if (artAIDialPresenter != null) {
            if (aigcListener != null) {
                aigcListener.onStartCreate();
            }
            if (AIUtils.aigcCanRecognizeLanguage()) {
                artAIDialPresenter.aiImageWithBody(prompt, getStyleCode(), getStyleTag(), asrText);
            } else {
                artAIDialPresenter.translateWithBody(prompt, AIUtils.getTranslateLanguage(), asrText);
            }
        }
    }

    /**
     * Uses the given prompt instead of the stored one and does not update the field; sessionId is
     * not used.
     */
    public void createImage(String prompt, String sessionId) {
        if (artAIDialPresenter != null) {
            if (aigcListener != null) {
                aigcListener.onStartCreate();
            }
            if (AIUtils.aigcCanRecognizeLanguage()) {
                artAIDialPresenter.aiImageWithBody(prompt, getStyleCode(), getStyleTag(), asrText);
            } else {
                artAIDialPresenter.translateWithBody(prompt, AIUtils.getTranslateLanguage(), asrText);
            }
        }
    }

    /**
     * Value 0 reports a stopped recording, 1 starts image creation, 2 pushes the last generated
     * image as a dial.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAIWatchDialEvent(AIWatchDialEvent event) {
        LogUtils.d("WatchArtilleryAIManager AIWatchDialEvent value:" + event.getValue());
        if (event.getValue() == 0) {
            if (pushListener != null) {
                pushListener.onDeviceRecordStop();
            }
        } else if (event.getValue() == 1) {
            //需要判断悬浮窗权限
            if (BasePermissions.isPermissionFloatingWindow(context)) {
                // Reached only when floating-window permission is granted; without it the create
                // request is silently ignored.
                if (aigcListener != null) {
                    aigcListener.onStartCreate();
                }
                if (AIUtils.aigcCanRecognizeLanguage()) {
                    artAIDialPresenter.aiImageWithBody(prompt, getStyleCode(), getStyleTag(), asrText);
                } else {
                    artAIDialPresenter.translateWithBody(prompt, AIUtils.getTranslateLanguage(), asrText);
                }

            }
        } else if (event.getValue() == 2) {
            pushAIWatchDial();
        }
    }

    /**
     * Reloads the style from storage rather than trusting the event, then lets the push listener
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAIWatchDialStyleEvent(AIWatchDialStyleEvent event) {
        LogUtils.d("WatchArtilleryAIManager AIWatchDialStyleEvent");
        if (event.isChanged()) {
            loadAIWatchDialStyle();
            if (pushListener != null) {
                pushListener.onSetAIWatchDialStyle();
            }
        }
    }

    /**
     * A non-zero type switches the record mode and text cap; a zero type means recording stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDeviceRecordEvent(DeviceRecordEvent deviceRecordEvent) {
        if (deviceRecordEvent.getType() != 0) {
            deviceRecordType = deviceRecordEvent.getType();
            maxLength = deviceRecordEvent.getMaxLength();
            if (deviceRecordEvent.getType() == RECORD_AI_WATCHDIAL) {
                if (pushListener != null) {
                    pushListener.onSetAIWatchDialStyle();
                }
            }
        } else {
            if (pushListener != null) {
                pushListener.onDeviceRecordStop();
            }
        }
        LogUtils.d("WatchArtilleryAIManager deviceRecordType:"
                + deviceRecordType + " deviceRecordEvent maxLength:" + maxLength);
    }

    /**
     * Used when the delayed MESSAGE_AI_PUSH_FAIL fires, i.e. no success or failure arrived within
     * the timeout.
     */
    private void notifyPushFail() {
        if (aigcListener != null) {
            aigcListener.onPushDialFail();
        }
    }

    /**
     * Reports the saved source image path with the prompt as its name.
     */
    private void notifyOriginalImage(String srcPath, String srcName) {
        if (aigcListener != null) {
            aigcListener.onOriginalImageCreated(srcPath, srcName);
        }
    }

    /**
     * 用生成的图片推送表盘
     */
    private void pushAIWatchDial() {
        // Needs a generated image and a dial template; without either it only logs and returns, so
        // no timeout is armed.
        if (dialBitmap == null) {
            LogUtils.e("WatchArtilleryAIManager pushAIWatchDial bitmapAIWatchDial = null");
            return;
        }
        if (dialInfo == null || dialData == null) {
            LogUtils.e("WatchArtilleryAIManager pushAIWatchDial dialInfo or dialData = null");
            return;
        }
        //源图片
        srcPath = FileUtils.getAIGCFile(getViewContext()).getAbsolutePath() + File.separator + System.currentTimeMillis() + "_src.jpg";

        // The uncropped image is saved first so it can be reported after a successful push.
        FileUtils.saveBitmapFile(dialBitmap, srcPath, Bitmap.CompressFormat.JPEG);

        // Cropped to the watch's pixel size; this bitmap is the dial background from here on.
        Bitmap bitmapAIWatchDial = ImageUtils.cropBitmap565(dialBitmap, watchDial.getWidth(), watchDial.getHeight());
        artAIDialPresenter.sendAIWatchDialGeneratingState(4);
        //超时未完成时按推送失败处理
        if (handler.hasMessages(MESSAGE_AI_PUSH_FAIL)) {
            handler.removeMessages(MESSAGE_AI_PUSH_FAIL);
        }
        // Any earlier timeout is removed first so only one is pending; if neither push callback
        // arrives within 30 seconds the listener is told the push failed.
        handler.sendEmptyMessageDelayed(MESSAGE_AI_PUSH_FAIL, 30000);
        if (aigcListener != null) {
            aigcListener.onStartPush();
        }
        // dialImagePath holds the plain dial, while a name derived from this path holds the
        // version with the clock.
        final String path = FileUtils.getAIGCFile(getViewContext()).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        dialImagePath = path;
        //如果有时钟，则进行合并
        Bitmap bitmap = getTimeImage();
        Bitmap destBitmap;
        // With a clock image, it is scaled to the preview size for this width and drawn onto the
        // cropped dial.
        if (bitmap == null) {
            destBitmap = bitmapAIWatchDial;
        } else {
            //需要进行缩小
            bitmap = ImageUtils.resizeBitmap(bitmap,
                    ScreenDimens.getPreviewHeight(watchDial.getWidth()),
                    ScreenDimens.getPreviewWidth(watchDial.getWidth()));
            // Shape 1 centres the clock horizontally, e.g. width 466 and clock width 200 give x =
            // 133, with y at 20sp; other shapes place it at 20sp from both the left and top edges.
            if (watchDial.getShape() == 1) {
                bitmap = ImageUtils.mergeTimeBitmap(bitmapAIWatchDial, bitmap, (watchDial.getWidth() - bitmap.getWidth()) / 2,
                        UnitUtils.sp2px(context, 20));
            } else {
                bitmap = ImageUtils.mergeTimeBitmap(bitmapAIWatchDial, bitmap, UnitUtils.sp2px(context, 20),
                        UnitUtils.sp2px(context, 20));
            }
            destBitmap = bitmap;
        }

        // The composite becomes the dial's file path, separate from the dial path set below.
        final String dest = ImageUtils.getNewFileName(path);
        FileUtils.saveBitmapFile(destBitmap, dest, Bitmap.CompressFormat.JPEG);
        dialInfo.setFilePath(dest);
        //杰理设备需要给圆角
        if (RDSdk.getInstance().getDeviceEvent().getBleBase().isJieLiDevice()) {
            // Same radius rule as in onResponse, here applied to round the corners with a
            // transparent fill before saving.
            int radius = 0;
            if (TextUtils.equals(dialData.getScreenType(), "0")) {
                if (watchDial.getScreenAngleType() > 1) {
                    radius = watchDial.getScreenAngleType();
                } else {
                    radius = ScreenDimens.getScreenDimension(getViewContext(), watchDial.getWidth(), watchDial.getHeight());
                }
            } else {
                radius = watchDial.getWidth() / 2;
            }
            bitmapAIWatchDial = ImageUtils.bitmapRound(bitmapAIWatchDial, radius, context.getResources().getColor(R.color.transparent));
        }
        // Overwrites nothing else: the plain (possibly rounded) dial goes to dialImagePath.
        FileUtils.saveBitmapFile(bitmapAIWatchDial, dialImagePath, Bitmap.CompressFormat.JPEG);
        LogUtils.d("WatchArtilleryAIManager pushAIWatchDial path:" + dialImagePath);
        //需要判断圆角表盘
        if (watchDial.getScreenAngleType() > 1) {
            // An angle type above 1 is used as is; otherwise the value is computed from width and
            // height.
            dialInfo.setScreenAngle(watchDial.getScreenAngleType());
        } else {
            dialInfo.setScreenAngle(ScreenDimens.getScreenDimension(getViewContext(), watchDial.getWidth(), watchDial.getHeight()));
        }
        dialInfo.setDialType(0);
        dialInfo.setWidth(watchDial.getWidth());
        dialInfo.setHeight(watchDial.getHeight());
        dialInfo.setCustom(true);
        dialInfo.setDialCategory(0);
        dialInfo.setDialPath(dialImagePath);
        // The dial registry is updated before the push so the pushed dial matches the stored
        // entry.
        DialInfoManager.getInstance().updateWatchDial(dialData, dialInfo);
        // Set before the push so downloadAndPush() can retry while it runs.
        pushing = true;
        LogUtils.e("WatchArtilleryAIManager pushAIWatchDial downloadAndPush");

        // Both bitmaps are already written to files and only paths go on to the push, so their
        // memory is freed here.
        bitmapAIWatchDial.recycle();
        destBitmap.recycle();
        pushPresenter.downloadAndPush(dialInfo);
    }

    /**
     * Cancels the timeout, reports success and the source image, clears pushing, then refreshes
     * dial info from the presenter.
     */
    @Override
    public void onPushDialSuccess() {
        if (handler != null) {
            handler.removeMessages(MESSAGE_AI_PUSH_FAIL);
        }
        if (aigcListener != null) {
            aigcListener.onPushDialSuccess();
        }
        notifyOriginalImage(srcPath, prompt);
        pushing = false;
        if (pushListener != null) {
            pushListener.onAIWatchDialPushSuccess();
        }
        if (artAIDialPresenter != null) {
            artAIDialPresenter.getDialInfo();
        }
    }

    /**
     * AI 画表盘推送失败
     */
    @Override
    public void onPushDialFail() {
        // Reports failure to the listener and the watch, cancels the timeout and clears pushing so
        // a later push can start.
        if (aigcListener != null) {
            aigcListener.onPushDialFail();
        }
        if (artAIDialPresenter != null) {
            artAIDialPresenter.sendAIWatchDialGeneratingState(5);
        }
        if (handler != null) {
            handler.removeMessages(MESSAGE_AI_PUSH_FAIL);
        }
        pushing = false;
    }

    /**
     * AI 画表盘推送进度
     */
    @Override
    public void onPushDialProgress(int current, int total) {
        if (aigcListener != null) {
            aigcListener.onPushDialProgress(current, total);
        }
    }

    /**
     * Returns the activity given to init, or null before init; file paths and screen sizes above
     * depend on it.
     */
    @Override
    public Context getViewContext() {
        return activity;
    }


    @Override
    public void onFileComplete(Object obj) {

    }


}
