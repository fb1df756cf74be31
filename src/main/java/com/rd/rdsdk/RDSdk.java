/*
 * Process-wide entry point that stores the application id, token and context, runs one-time setup
 * of storage, networking and the Bluetooth service, and lazily builds the AliAgentController that
 * every device and listener accessor goes through. init must run first so appContext is set, since
 * initAI and the controller both read it. initAI checks for a connected device address, registers
 * a platform callback with AIManager and starts it. That callback either requests three tokens
 * through a MainPresenter or stores TTS language settings, then tells the caller which platform
 * was chosen.
 */
package com.rd.rdsdk;

import android.content.Context;
import android.text.TextUtils;

import com.rd.rdagent.AliAgentManager;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.main.RDServiceCommand;
import com.rd.rdbluetooth.utils.BLEInitUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.http.firmware.JLFirmwareRes;
import com.rd.rdhttp.bean.other.MetSettingData;
import com.rd.rdhttp.utils.NetUtil;
import com.rd.rdnordic.ai.AIManager;
import com.rd.rdnordic.bean.agreement.ArtTtsConfigInfo;
import com.rd.rdpresenter.presenter.MainPresenter;
import com.rd.rdpresenter.view.MainView;
import com.rd.rdsdk.listener.OnAIWatchDialPushListener;
import com.rd.rdsdk.listener.OnAliPayCertListener;
import com.rd.rdsdk.listener.OnInitListener;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.mmkv.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import rdad.AliAgentController;

public class RDSdk {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile RDSdk instance;

    /**
     * Creates the shared instance on first call; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static RDSdk getInstance() {
        if (instance == null) {
            synchronized (RDSdk.class) {
                if (instance == null) {
                    instance = new RDSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Used by the anonymous MainView in initAI; it reads appContext at call time, so it reflects
     * the context from the latest init.
     */
    public static Context contextOf(RDSdk sdk) {
        return sdk.appContext;
    }

    public String applicationId;

    public String getApplicationId() {
        return applicationId;
    }

    public String token;

    public String getToken() {
        return token;
    }

    public AliAgentController aliAgentController;
    public Context appContext;

    /**
     * Both strings start empty so their getters return a non-null value before init runs.
     */
    public RDSdk() {
        applicationId = "";
        this.token = "";
    }

    /**
     * May be called more than once: each call overwrites the id, token and context, but the
     * storage, network and service setup runs only on the first call.
     */
    public void init(Context context, String applicationId, String token) {
        this.applicationId = applicationId;
        this.token = token;

        LogUtils.d("RDSdk applicationId:" + applicationId);

        // appContext is null only before the first init, which makes this block a one-time setup.
        if (appContext == null) {
            MMKVUtils.getInstance().init(context);
            BLEInitUtils.getInstance().initSpUtils(context);
            NetUtil.getInstance().init(context);
            RDServiceCommand.start(context);
        }
        this.appContext = context;

        // If the controller was already built earlier, init2 is not run again with this new
        // context.
        initEventManager();
    }

    /**
     * Builds the controller at most once; because getEventManagerService also calls this, it can
     * run before init, and then init2 receives a null appContext.
     */
    public final void initEventManager() {
        if (aliAgentController == null) {
            aliAgentController = AliAgentController.create();
            aliAgentController.init2(appContext);
        }
    }


    /**
     * Each listener setter and device query below goes through here, so each of them triggers the
     * lazy creation first.
     */
    public AliAgentController getEventManagerService() {
        initEventManager();
        return aliAgentController;
    }

    public void setAliPayCertListener(OnAliPayCertListener aliPayCertListener) {
        getEventManagerService().setOnAliPayCertListener(aliPayCertListener);
    }

    public void setOnAIWatchDialPushListener(OnAIWatchDialPushListener aiWatchDialPushListener) {
        getEventManagerService().setOnAIWatchDialPushListener(aiWatchDialPushListener);
    }

    public ChangesDeviceEvent getDeviceEvent() {
        return getEventManagerService().getDeviceEvent();
    }

    /**
     * 是否设备未连接或者未认证
     *
     * @return
     */
    public boolean isDeviceEventNullOrAuthenticated() {
        // Calls getDeviceEvent again for each check instead of caching it; the result is true for
        // a missing event, a missing status or a non-authenticated status, and only an
        // authenticated status yields false.
        if (getDeviceEvent() == null) {
            return true;
        }
        if (getDeviceEvent().getBleStatus() == null) {
            return true;
        }
        return !getDeviceEvent().getBleStatus().isAuthenticated();
    }


    /**
     * Same missing-event and missing-status rule as above, then compares the state code; for
     * example a state of 1 gives false and -2 gives true.
     */
    public boolean isDeviceEventNullOrUnbind() {
        if (getDeviceEvent() == null) {
            return true;
        }
        if (getDeviceEvent().getBleStatus() == null) {
            return true;
        }
        // -2: 未绑定
        return getDeviceEvent().getBleStatus().getState() == -2;
    }

    /**
     * 是否认证中
     *
     * @return
     */
    public boolean isAliPayCertificating() {
        return AliAgentManager.getInstance().isCertificating();
    }

    /**
     * 初始化ai asr 语音识别服务的key
     *
     * @param onInitListener
     */
    public void initAI(OnInitListener onInitListener) {
        // Each guard below logs and returns without calling onInitListener, so the caller gets no
        // callback for these failures.
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e("RDSdk initAI Error! deviceEvent = null");
            return;
        }
        if (deviceEvent.getBleBase() == null) {
            LogUtils.e("RDSdk initAI Error! deviceEvent.getBleBase() = null");
            return;
        }
        // The address is passed to AIManager.init, so an empty one stops setup here.
        if (TextUtils.isEmpty(deviceEvent.getBleBase().getAddress())) {
            LogUtils.e("RDSdk initAI Error! address isEmpty");
            return;
        }

        // Needed by AIManager.init and by the MainView context below; it stays null until init has
        // run.
        if (appContext == null) {
            LogUtils.e("RDSdk initAI context = null");
            return;
        }

        // Registered before init is called so the listener is already in place for any onAIInit
        // that init triggers.
        AIManager.getInstance().setOnInitListener(new AIManager.OnInitListener() {
            @Override
            public void onAIInit(int platform) {
                // 0: 国内, 其他: 海外
                LogUtils.d("RDSdk platform:" + (platform == 0 ? "国内" : "海外"));
                if (platform == 0) {
                    // Minimal view that only supplies the SDK context; its result callbacks are
                    // empty, so the token results are not handled here.
                    MainPresenter mainPresenter = new MainPresenter(new MainView() {
                        @Override
                        public Context getViewContext() {
                            return contextOf(RDSdk.this);
                        }

                        @Override
                        public void showLoading() {

                        }

                        @Override
                        public void dismissLoading() {

                        }

                        @Override
                        public void onMetSettingResult(List<MetSettingData> list) {

                        }

                        @Override
                        public void onJlFirmware(JLFirmwareRes jlFirmwareRes) {

                        }

                        @Override
                        public boolean isConnecting() {
                            return false;
                        }

                        @Override
                        public void onAsrTokenResult(String token) {

                        }

                        @Override
                        public void onChatGPTTokenResult(String result, String message) {

                        }

                        @Override
                        public void onAigcTokenResult(String token, String message) {

                        }

                        @Override
                        public void onAiMac(String mac) {

                        }

                        @Override
                        public void onUIDestroy() {

                        }
                    });
                    //获得asr 令牌
                    mainPresenter.getAsrToken();
                    //获得chatGPT 令牌
                    mainPresenter.getChatGPTToken();
                    //获得AIGC 令牌
                    mainPresenter.getAigcToken();
                } else {
                    //国外
                    AIManager.getInstance().getTtsLanguagesConfig(new AIManager.OnTTSConfigListener() {
                        // Saves the returned TTS language list through BleSpUtils.
                        @Override
                        public void onTTSConfig(ArrayList<ArtTtsConfigInfo> infoList) {
                            BleSpUtils.getInstance().setAITTSConfig(infoList);
                        }
                    });
                }
                // Skipped when no listener was passed, and not tied to the outcome of the requests
                // above; platform 0 maps to onDomesticAI and any other value to onOverSeaAI.
                if (onInitListener != null) {
                    if (platform == 0) {
                        onInitListener.onDomesticAI();
                    } else {
                        onInitListener.onOverSeaAI();
                    }
                }
            }
        });
        // Starts the AI service with the app context and the device address checked above.
        AIManager.getInstance().init(appContext, deviceEvent.getBleBase().getAddress(), "<AI_KEY>");

    }

    /**
     * Returns this so it can be chained with getInstance() and init.
     */
    public RDSdk setLog(Context context, boolean isEnable, boolean isSave) {
        LogUtils.init(context, isEnable, isSave);
        return this;
    }

    public void release() {

    }


}
