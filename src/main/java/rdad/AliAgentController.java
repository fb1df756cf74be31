/*
 * Keeps one shared controller, created lazily, that listens on the app event bus once init2 has
 * registered it and turns device events into calls on two optional listeners and on
 * AliAgentManager. Device-change events are cached for getDeviceEvent, and real-time data is
 * forwarded to the agent. A state-2043 event starts certification when the stored flag is 1, and a
 * handler closes the agent 45 seconds later. Certification results come back through the
 * AliAgentManager callbacks and are relayed to the Alipay listener.
 */
package rdad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rd.rdagent.AliAgentManager;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.DeviceRecordEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.event.RealDataEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdsdk.listener.OnAIWatchDialPushListener;
import com.rd.rdsdk.listener.OnAliPayCertListener;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliAgentController implements AliAgentManager.onAliAgentCertListener {
    public Context context;

    /**
     * Volatile so the double-checked locking in create publishes a fully built instance to other
     * threads.
     */
    public volatile static AliAgentController instance;

    public OnAliPayCertListener aliPayCertListener;
    public OnAIWatchDialPushListener watchDialPushListener;

    public ChangesDeviceEvent deviceEvent;

    public static AliAgentController create() {
        if (instance == null) {
            synchronized (AliAgentController.class) {
                if (instance == null) {
                    instance = new AliAgentController();
                }
            }
        }
        return instance;
    }


    /**
     * Must run before any state-2043 event arrives, since that path uses context and
     * agentCloseHandler. The handler binds to the looper of the calling thread, so that thread
     * needs one.
     */
    public void init2(Context context) {
        this.context = context;

        agentCloseHandler = new AgentCloseHandler(this);

        EventUtils.register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceRecordEvent(DeviceRecordEvent event) {
        if (event.getType() == 2 || event.getType() == 1) {
            BleSpUtils.getInstance().setRecordContentMaxLen(event.getMaxLength());
            if (event.getType() == 2) {
                if (watchDialPushListener != null) {
                    watchDialPushListener.onSetAIWatchDialStyle();
                }
            }
        } else if (event.getType() == 0) {
            if (watchDialPushListener != null) {
                watchDialPushListener.onDeviceRecordStop();
            }
        }
    }


    @Override
    public void onAliAgentCertFail() {
        if (aliPayCertListener != null) {
            aliPayCertListener.onAliPayCertFail();
        }
    }

    @Override
    public void onAliAgentCertSuccess() {
        if (aliPayCertListener != null) {
            aliPayCertListener.onAliPayCertSuccess();
        }
    }

    @Override
    public void onAliAgentCertificating() {
        if (aliPayCertListener != null) {
            aliPayCertListener.onAliPayCertificating();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventBean event) {
        if (event != null) {
            if (event instanceof ChangesDeviceEvent) {
                deviceEvent =  ((ChangesDeviceEvent) event);
                deviceEvent.getBleStatus().getState();
            } else if (event instanceof OtherEvent) {

                int state = ((OtherEvent) event).getState();
                // States 1011 through 1022 are only logged here.
                if (state == 1011) {
                    LogUtils.e("STATE_CAMERA_OFF");
                } else if (state == 1012) {
                    LogUtils.e("STATE_CAMERA_ON");
                } else if (state == 1013) {
                    LogUtils.e("STATE_CAMERA_TAKE");
                } else if (state == 1021) {
                    LogUtils.e("STATE_FIND_PHONE_OFF");
                } else if (state == 1022) {
                    LogUtils.e("STATE_FIND_PHONE_ON");
                } else if (state == 2043) {
                    int aliCertState = BleSpUtils.getInstance().getAliAgentCertificated();
                    LogUtils.d("aliCertState:" + aliCertState);
                    // Certification only starts when the persisted flag is 1. This controller
                    // registers itself as the listener before init so the callbacks reach
                    // aliPayCertListener.
                    if (aliCertState == 1) {
                        AliAgentManager.getInstance().setCertificating(true);
                        AliAgentManager.getInstance().setOnAliAgentCertListener(this);
                        AliAgentManager.getInstance().init(context);
                        // close the agent again after 45 seconds
                        if (agentCloseHandler.hasMessages(1000)) {
                            agentCloseHandler.removeMessages(1000);
                        }
                        agentCloseHandler.sendEmptyMessageDelayed(1000, 45 * 1000L);
                    }
                }

            } else if (event instanceof RealDataEvent) {
                RealDataEvent dataEvent = (RealDataEvent) event;
                // Data from the watch is passed to the agent without inspection.
                AliAgentManager.getInstance().sendTransCodeToLp(dataEvent.getData());
            }
        }
    }


    public void setOnAIWatchDialPushListener(OnAIWatchDialPushListener onAIWatchDialPushListener) {
        this.watchDialPushListener = onAIWatchDialPushListener;
    }


    public void setOnAliPayCertListener(OnAliPayCertListener aliPayCertListener) {
        this.aliPayCertListener = aliPayCertListener;
    }


    /**
     * Created in init2 and null until then, so onEvent's 2043 path depends on init2 having run.
     */
    public AgentCloseHandler agentCloseHandler;


    public ChangesDeviceEvent getDeviceEvent(){
         return deviceEvent;
    }

    /**
     * Runs on the looper bound in init2 and reacts only to what 1000, the delayed close scheduled
     * in onEvent; other codes fall through the switch.
     */
    public class AgentCloseHandler extends Handler {

        public AgentCloseHandler(AliAgentController activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1000:
                    AliAgentManager.getInstance().close();
                    break;
            }
        }
    }


}
