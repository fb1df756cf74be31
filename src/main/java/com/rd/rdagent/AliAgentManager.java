/*
 * Runs a singleton certification session with AliAgentSdk over the device's Bluetooth link. init
 * resets the flags, installs an RDDataTransport as the SDK's Bluetooth implementation, sets a 15 s
 * response timeout and starts an FGS check whose success opens the long connection (LP). Outgoing
 * data passes through sendTransCodeToLp, which resets the timeout to 5 s and scans the payload for
 * a needfetch status. A timeout, an FGS error or an LP failure all end in notifyAligentCertFail,
 * which tears the session down with close. Results reach the UI through onAliAgentCertListener.
 */
package com.rd.rdagent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.aliagentsdk.AliAgentSdk;
import com.alibaba.aliagentsdk.api.IAliAgent;
import com.alibaba.aliagentsdk.api.IAliAgentDev;
import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.ID2Callback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;
import com.alibaba.aliagentsdk.callback.IRegisterCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AliAgentManager implements RDDataTransport.OnAliAgentResponseListener {
    private static final String TAG = "AliAgentManager";
    private static AliAgentManager instance;

    private AliAgentSdk aliAgentSdk;
    private IAliAgent agent;
    private IAliAgentDev agentDev;
    private RDDataTransport rdDataTransport;


    /**
     * Creates the shared manager lazily under a class lock.
     */
    public static AliAgentManager getInstance() {
        if (instance == null) {
            synchronized (AliAgentManager.class) {
                if (instance == null) {
                    instance = new AliAgentManager();
                }
            }
        }
        return instance;
    }


    /**
     * Both are reset by init and onFgsCheckSuccess, and each FGS or LP failure adds one to
     * certStateSendNum.
     */
    private boolean certStateResp = false;
    private int certStateSendNum = 0;
    private final int MSG_CET_STATE_RESP = 0x01;
    /**
     * Set to 15 s by init and to 5 s by each send; if it fires before a transport response cancels
     * it, the handler calls notifyAligentCertFail.
     */
    private final int MSG_ALIAGENT_RESPONSE_TIMEOUT = 0x02;
    private final int MSG_CONNECT_LP = 0x03;
    private final int RESEND_TIME = 2000;
    private boolean isCertificating = false;
    /**
     * Set only by checkCertStart when a sent FGS message reports needfetch and cleared by init; it
     * decides whether failures and FGS success are reported to the listener.
     */
    private boolean needCertificate = false;
    private boolean certificateSuccess = false;
    private boolean haveAliPayCerted = false;              //用于记录是否进行过支付宝认证（false没有，true有）

    private AliAgentHandler aliAgentHandler;

    @Override
    public void onAliAgentResponse() {
        LogUtils.d(TAG + " onAliAgentResponse");
        //MSG_ALIAGENT_RESPONSE_TIMEOUT 消息只通知支付宝认证通信超时，和通信结果一一对应
        if (aliAgentHandler.hasMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT))
            aliAgentHandler.removeMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT);
    }

    @Override
    public void onAliAgentSuccess() {
        LogUtils.d(TAG + " onAliAgentSuccess");
        isCertificating = false;
        certificateSuccess = true;
        if (onAliAgentCertListener != null) {
            onAliAgentCertListener.onAliAgentCertSuccess();
        }
    }

    @Override
    public void onAliAgentFail() {
        LogUtils.d(TAG + " onAliAgentFail");
        isCertificating = false;
        certificateSuccess = false;
        if (onAliAgentCertListener != null) {
            onAliAgentCertListener.onAliAgentCertFail();
        }
    }

    /**
     * Cancels the timeout and disconnects through close. Only when the session was found to need
     * certification are the device told state 1 and the listener told of failure; otherwise the
     * failure passes silently.
     */
    public void notifyAligentCertFail() {    //认证过程出现问题
        isCertificating = false;
        if (aliAgentHandler.hasMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT)) {
            aliAgentHandler.removeMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT);
        }
        close();    //出现任何问题，就把通道给断开
        if (needCertificate) {
            RDNordicSendUtils.notifyAligentCertState(1);
            certificateSuccess = false;
            if (onAliAgentCertListener != null) {
                onAliAgentCertListener.onAliAgentCertFail();
            }
        }
    }

    public void setCertificating(boolean isCertificating) {
        LogUtils.d(TAG + " setCertificating:" + isCertificating);
        this.isCertificating = isCertificating;
    }

    /**
     * Returns at once if a session is already running with an SDK. The handler is built here with
     * the calling thread's looper, so this must run on a thread that has one. Objects dropped by
     * close are recreated, and haveAliPayCerted stays true until clearCache.
     */
    public void init(Context context) {
        if (isCertificating && aliAgentSdk != null) {
            return;
        }
        certStateSendNum = 0;
        certStateResp = false;

        isCertificating = true;
        needCertificate = false;
        certificateSuccess = false;
        haveAliPayCerted = true;

        if (aliAgentHandler == null) {
            aliAgentHandler = new AliAgentHandler(this);
        }

        if (aliAgentSdk == null) {
            aliAgentSdk = AliAgentSdk.getInstance();
        }

        if (rdDataTransport == null) {
            rdDataTransport = new RDDataTransport();
            rdDataTransport.setOnAliAgentResponseListener(this);
        }
        aliAgentSdk.init(context, false);
        agent = aliAgentSdk.getAgent();

        agent.customBtImpl(rdDataTransport);

        if (aliAgentHandler.hasMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT)) {
            aliAgentHandler.removeMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT);
        }
        // Covers start-up as a whole and is replaced by the shorter timer on the first send.
        aliAgentHandler.sendEmptyMessageDelayed(MSG_ALIAGENT_RESPONSE_TIMEOUT, 15 * 1000);

        LogUtils.d(TAG + " init");

        agent.setLpConnectedCallback(new IConnectCallback() {
            @Override
            public void onIotDisconnected() {
                LogUtils.d(TAG + " onIotDisconnected");
                isCertificating = false;            // 断开后重置
            }

            @Override
            public void onIotConnected() {
                LogUtils.d(TAG + " onIotConnected");
            }

            @Override
            public void onIotConnectFailure(String s, int i) {
                LogUtils.d(TAG + " onIotConnectFailure msg:" + s + " code:" + i);
                notifyAligentCertFail();
                // notifyAligentCertFail has already cleared isCertificating and closed the agent
                // before this count goes up.
                certStateSendNum += 1;
                isCertificating = false;
            }
        });
        agent.checkFgsState(new IFgsStateCheckCallback() {
            @Override
            public void onFgsCheckSuccess() {
                // 发起长连接
                agent.connectLp();
                LogUtils.d(TAG + " onFgsCheckSuccess needCertificate:" + needCertificate);
                if (aliAgentHandler.hasMessages(MSG_CET_STATE_RESP))
                    aliAgentHandler.removeMessages(MSG_CET_STATE_RESP);
                certStateSendNum = 0;   //置零
                certStateResp = false;
                // needCertificate reflects payloads sent before this point. If none reported
                // needfetch, the session ends here; otherwise isCertificating stays true while the
                // listener is told certification is under way.
                if (needCertificate) {
                    //需要认证，通知UI
                    if (onAliAgentCertListener != null) {
                        onAliAgentCertListener.onAliAgentCertificating();
                    }
                } else {
                    isCertificating = false;
                }
            }

            @Override
            public void onFgsCheckError(String s, int i) {
                LogUtils.d(TAG + " onFgsCheckError msg:" + s + " code:" + i);
                notifyAligentCertFail();
                certStateSendNum += 1;
                isCertificating = false;
            }
        });

    }


    public boolean isCertificating() {
        return isCertificating;
    }

    public boolean haveAliPayCerted() {
        return haveAliPayCerted;
    }

    /**
     * Drops the handler, SDK reference and transport and disconnects the LP, and the next init
     * builds new ones. needCertificate and certificateSuccess are left unchanged.
     */
    public void close() {
        isCertificating = false;
        if (aliAgentHandler != null) {
            aliAgentHandler = null;
        }
        if (aliAgentSdk != null) {
            aliAgentSdk = null;
        }
        if (agent != null) {
            agent.disconnectLp();
            agent = null;
        }
        if (rdDataTransport != null) {
            rdDataTransport = null;
        }
    }

    /**
     * Forgets an earlier certification; elsewhere haveAliPayCerted is only ever set, by init.
     */
    public void clearCache() {
        haveAliPayCerted = false;
        certificateSuccess = false;
    }

    /**
     * True cancels any pending MSG_CET_STATE_RESP, while false only records the flag.
     */
    public void setCertStateResp(boolean certStateResp) {
        this.certStateResp = certStateResp;
        if (certStateResp) {
            if (aliAgentHandler != null && aliAgentHandler.hasMessages(MSG_CET_STATE_RESP)) {
                aliAgentHandler.removeMessages(MSG_CET_STATE_RESP);
            }
        }
    }

    /**
     * Registers through agentDev and sends ID2 data on success; a failure is only logged.
     */
    private void register() {
        testRegister("YOUR_PRODUCT_KEY", "XSD-S19", "YOUR_DEVICE_SECRET", new IRegisterCallback() {

            @Override
            public void onRegisterSuccess(String s, String s1, String s2, String s3, String s4) {
                LogUtils.d(TAG + "onRegisterSuccess s:" + s + " s1:" + s1 + " s2:" + s2 + " s3:" + s3 + " s4:" + s4);
                id2Send();
            }

            @Override
            public void onRegisterFailed(String s, int i) {
                LogUtils.d(TAG + "onRegisterFailed s:" + s + " i:" + i);
            }

        });
    }

    public void id2Send() {
        testId2DataSend("YOUR_ID2_DATA", 2000, new ID2Callback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG + "id2Send onSuccess");
            }

            @Override
            public void onTimeOut() {
                LogUtils.d(TAG + "id2Send onTimeOut");
            }

            @Override
            public void onError(String s, int i) {
                LogUtils.d(TAG + "id2Send onError s:" + s + " i:" + i);
            }
        });
    }

    /**
     * Each call replaces the pending timeout with a 5 s one, so the session fails if no response
     * follows within 5 s of the latest send. The payload is checked for needfetch before it is
     * forwarded.
     */
    public void sendTransCodeToLp(byte[] bytes) {
        if (aliAgentHandler != null) {
            if (aliAgentHandler.hasMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT)) {
                aliAgentHandler.removeMessages(MSG_ALIAGENT_RESPONSE_TIMEOUT);
            }
            aliAgentHandler.sendEmptyMessageDelayed(MSG_ALIAGENT_RESPONSE_TIMEOUT, 5 * 1000);
        }
        if (rdDataTransport != null) {
            checkCertStart(bytes);
            rdDataTransport.sendTransCodeToLp(bytes);
        } else {
            LogUtils.d(TAG + " sendTransCodeToLp null");
        }
    }

    /**
     * Once needCertificate is true, no more payloads are parsed. Unescaping turns a nested JSON
     * string into an object: {"sid":"FGS","data":"{\"tripplestatus\":\"needfetch\"}"} loses its
     * backslashes and the quotes around the inner braces, giving
     * {"sid":"FGS","data":{"tripplestatus":"needfetch"}}, which sets the flag. The sid match
     * ignores case, and payloads that are not JSON or lack these keys are ignored.
     */
    private void checkCertStart(byte[] bytes) {
        if (!needCertificate) {
            try {
                String data = new String(bytes, "utf-8").replace("\\", "")
                        .replace("\"{", "{")
                        .replace("}\"", "}");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("sid")) {
                        String sid = jsonObject.getString("sid");
                        if (sid != null && sid.equalsIgnoreCase("FGS")) {
                            if (!jsonObject.has("data")) {
                                return;
                            }
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            if (jsonObject1 != null && jsonObject1.has("tripplestatus")) {
                                String tripplestatus = jsonObject1.getString("tripplestatus");
                                if (tripplestatus != null) {
                                    LogUtils.d(TAG + " trippleStatus:" + tripplestatus);
                                    if (TextUtils.equals(tripplestatus, "needfetch")) {
                                        //需要认证
                                        needCertificate = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param data                待发数据
     * @param iSend2BtCallback: 传输的CallBack
     */
    void testSendData2Bt(String data, String charSet, ISend2BtCallback iSend2BtCallback) {
        this.agentDev.testSendData2Bt(data, charSet, iSend2BtCallback);
    }

    /**
     * The test helpers pass their arguments straight to agentDev, which must be set before they
     * are called.
     */
    void testRegister(String secretKey, String proInfo, String productRegion, IRegisterCallback iRegisterCallback) {
        this.agentDev.testRegister(secretKey, proInfo, productRegion, iRegisterCallback);
    }

    void testRegister(String secretKey, String proInfo, String productRegion, String extraKey, String extraInfo, IRegisterCallback iRegisterCallback) {
        this.agentDev.testRegister(secretKey, proInfo, productRegion, extraKey, extraInfo, iRegisterCallback);
    }

    void testId2DataSend(String id2, long time, ID2Callback iId2Callback) {
        this.agentDev.testId2DataSend(id2, time, iId2Callback);
    }

    /**
     * A standalone FGS check whose callbacks ignore the result; unlike the check in init, success
     * does not open the LP.
     */
    public void checkFgsState() {
        agent.checkFgsState(new IFgsStateCheckCallback() {
            @Override
            public void onFgsCheckSuccess() {

            }

            @Override
            public void onFgsCheckError(String s, int i) {

            }
        });
    }

    public void connectLp() {
        if (agent != null) {
            agent.connectLp();
        }
    }

    public void disconnectLp() {
        if (agent != null) {
            agent.disconnectLp();
        }
    }

    public boolean isCertificateSuccess() {
        return certificateSuccess;
    }


    /**
     * May be null, in which case certification events go unreported.
     */
    public void setOnAliAgentCertListener(onAliAgentCertListener onAliAgentCertListener) {
        this.onAliAgentCertListener = onAliAgentCertListener;
    }

    private onAliAgentCertListener onAliAgentCertListener;

    public interface onAliAgentCertListener {
        void onAliAgentCertificating();

        void onAliAgentCertSuccess();

        void onAliAgentCertFail();
    }


    /**
     * Holds the manager weakly and runs on init's looper; message 2, the response timeout, fails
     * the session, and message 0 reconnects the LP.
     */
    private class AliAgentHandler extends Handler {
        WeakReference<AliAgentManager> weakReference;

        public AliAgentHandler(AliAgentManager aliAgentManager) {
            weakReference = new WeakReference<>(aliAgentManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AliAgentManager aliAgentManager = weakReference.get();
            if (aliAgentManager == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    aliAgentManager.connectLp();
                    break;
                case 2: //aliPay 通讯超时，认为其不可用
                    aliAgentManager.notifyAligentCertFail();
                    break;
            }
        }
    }

}
