/*
 * Bridges a Jieli watch protocol engine to the app's Bluetooth transports: outgoing bytes are
 * written over SPP or to a BLE characteristic, and bytes arriving on either transport are fed back
 * through notifyReceiveDeviceData. A weakly referenced handler runs delayed start-up steps that
 * report the connected device, register listeners and check readiness, so the constructor must run
 * on a thread with a Looper. Watch callbacks keep a ready flag and forward it to the init
 * listener. Payloads from incoming custom commands and from replies to sendCustomCommand go to the
 * data listener. The protocolSpp flag picks the transport for every method.
 */
package com.rd.rdnordic.platform.jieli;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jieli.jl_bt_ota.util.JL_Log;
import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_rcsp.constant.RcspErrorCode;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.response.CustomResponse;
import com.jieli.jl_rcsp.util.CommandBuilder;
import com.rd.blelibrary.listener.BLEListener;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.spplibrary.BluetoothSPPManager;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Watch operation implementation for the Jieli platform,
 * communicating over BLE or SPP
 */
public final class JieLiWatchOp extends WatchOpImpl {

    private static final String TAG = "JLWatchOp";

    /**
     * Selects the transport for sending, device lookup, listener registration and release; the
     * constructor clears it when the SPP manager is not connected.
     */
    private boolean protocolSpp = false;
    /**
     * Runs the delayed start-up steps and scheduleConnectionCheck; its messages are told apart by
     * the MSG_ constants below.
     */
    private WatchHandler mHandler;
    private BLEAgmHelper bleHelper;
    private BluetoothSPPManager sppManager;

    private OnUpgradeUnfinishedListener upgradeListener;
    private OnWatchSystemInitListener systemInitListener;
    private OnDataReceiveListener dataListener;

    /**
     * Set through setInitWatchOk and cleared directly by the BLE and SPP disconnect paths.
     */
    private boolean watchSystemOk = false;

    private RcspCommandRelay rcspRelay;

    // Message types for handler
    private static final int MSG_CHECK_READY = 0;
    private static final int MSG_CHECK_CONNECTION = 1;
    private static final int MSG_REGISTER = 2;
    private static final int MSG_CLEAR = 3;

    /**
     * Shares the value 0 with MSG_CHECK_READY, so removing MSG_IDLE messages also drops a pending
     * readiness check.
     */
    private static final int MSG_IDLE = 0;

    /**
     * protocolType goes only to the base class; the transport is chosen from protocolSpp. Either
     * listener may be null, since each use checks for it.
     */
    public JieLiWatchOp(Context context, int protocolType, OnUpgradeUnfinishedListener upgradeCallback, OnWatchSystemInitListener initCallback) {
        super(protocolType);

        // Initialize BLE or SPP manager based on protocol
        if (protocolSpp) {
            sppManager = BluetoothSPPManager.getInstance();
            if (sppManager.isConnected()) {
                sppManager.setOnReceiveDataListener(sppReceiveListener);
            } else {
                protocolSpp = false;
                bleHelper = BLEAgmHelper.getInstance();
            }
        } else {
            bleHelper = BLEAgmHelper.getInstance();
        }

        // Configure logging
        configureLog(context);

        // Store callback references
        upgradeListener = upgradeCallback;
        systemInitListener = initCallback;

        // Initialize handler for delayed operations
        mHandler = new WatchHandler(this);

        // Schedule initialization tasks based on protocol type
        if (protocolSpp) {
            // SPP timeline: the device is reported with state 0 at 500 ms, then at 1000 ms the
            // readiness check and listener registration, queued in that order so the check runs
            // first.
            mHandler.sendEmptyMessageDelayed(MSG_CLEAR, 500);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_READY, 1000);
            mHandler.sendEmptyMessageDelayed(MSG_REGISTER, 1000);
        } else {
            // BLE timeline: state 0 report at 500 ms, listeners registered at 1000 ms, and the
            // readiness check at 1600 ms, unless a BLE connect event removes it before then.
            mHandler.sendEmptyMessageDelayed(MSG_CLEAR, 500);
            mHandler.sendEmptyMessageDelayed(MSG_REGISTER, 1000);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_READY, 1600);
        }
    }

    /**
     * Get the currently connected device
     */
    @Override
    public BluetoothDevice getConnectedDevice() {
        // Returns null when the active manager is missing or reports no device.
        if (protocolSpp) {
            if (sppManager != null) {
                return sppManager.getConnectedDevice();
            }
        } else {
            if (bleHelper != null) {
                // The log prints true when BLE has no connected device.
                LogUtils.d("getConnectedDevice() = null ==>" + (bleHelper.getConnectedDevice() == null));
                return bleHelper.getConnectedDevice();
            } else {
                LogUtils.e("getConnectedDevice() bleAgmHelper == null");
            }
        }
        return null;
    }

    /**
     * Release resources and clean up
     */
    @Override
    public void release() {
        super.release();
        unregisterOnWatchCallback(watchCallback);
        if (protocolSpp) {
            if (sppManager != null) {
                sppManager.setOnConnectListener(null);
                sppManager.setOnReceiveDataListener(null);
            }
        } else {
            if (bleHelper != null) {
                bleHelper.removeBLEListener(bleListener);
            }
        }
    }

    /**
     * Send data to the specified Bluetooth device
     */
    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        LogUtils.d("JLWatchOp sendDataToDevice protocalTypeSPP:" + protocolSpp);
        // Returns false when the chosen manager is missing, otherwise whatever its send returns.
        if (protocolSpp) {
            if (sppManager == null) {
                return false;
            }
            return sppManager.sendData(data);
        } else {
            if (bleHelper == null) {
                return false;
            }
            // On BLE the bytes are written to the Jieli write characteristic of the Jieli service.
            return bleHelper.sendData(
                    RDJieLiBase.SERVICE_UUID_JL,
                    RDJieLiBase.WRITE_CHAR_UUID_JL,
                    data
            );
        }
    }

    /**
     * Set listener for received data
     */
    public void setOnReceiveDataListener(OnDataReceiveListener listener) {
        // Replaced again by every sendCustomCommand call.
        this.dataListener = listener;
    }

    /**
     * Set listener for watch system initialization
     */
    public void setOnWatchSystemInitListener(OnWatchSystemInitListener listener) {
        this.systemInitListener = listener;
    }

    /**
     * Register various callbacks
     */
    private void registerCallbacks() {
        // Runs from the MSG_REGISTER message; in SPP mode it needs sppManager and in BLE mode
        // bleHelper, each set by the constructor for its transport.
        registerOnWatchCallback(watchCallback);
        // The relay holds only a weak reference and forwards each incoming command to
        // handleRcspCommand.
        registerOnRcspCallback(new RcspCommandRelay(this));

        if (protocolSpp) {
            sppManager.setOnConnectListener(sppConnectListener);
        } else {
            bleHelper.addBLEListener(bleListener);
        }
    }

    /**
     * Schedule connection status check
     */
    public void scheduleConnectionCheck() {
        // Without a handler nothing is scheduled; otherwise notifyConnectionIfReady runs after
        // 1000 ms.
        if (mHandler == null) return;
        Handler handler = mHandler;
        handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, 1000);
    }

    /**
     * Runs the scheduled initialization and connection tasks
     */
    private static class WatchHandler extends android.os.Handler {
        /**
         * Weak so that pending delayed messages do not keep the operation alive; a message handled
         * after it is collected is ignored.
         */
        WeakReference<JieLiWatchOp> mWOReference;

        WatchHandler(JieLiWatchOp wo) {
            mWOReference = new WeakReference<>(wo);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JieLiWatchOp watchOp = mWOReference.get();
            if (watchOp == null) return;

            switch (msg.what) {
                case MSG_CHECK_READY:
                    watchOp.checkConnectionReady();
                    break;
                case MSG_CHECK_CONNECTION:
                    watchOp.notifyConnectionIfReady();
                    break;
                case MSG_REGISTER:
                    watchOp.registerCallbacks();
                    break;
                case MSG_CLEAR:
                    watchOp.clearFirmwareUnfinished();
                    break;
            }
        }
    }

    /**
     * Check if connection is ready
     */
    public void checkConnectionReady() {
        // Public entry to the same check the delayed messages run.
        notifyConnectionIfReady();
    }

    /**
     * Notify connection status if ready
     */
    private void notifyConnectionIfReady() {
        // Reports the device with state 1, the value onConnectSuccess also sends, and only while
        // the watch system is not yet marked ready, so checks after initialisation do nothing.
        if (protocolSpp) {
            if (sppManager != null && sppManager.isConnected() &&
                    sppManager.getConnectedDevice() != null && !isWatchSystemOk()) {
                LogUtils.d("JLWatchOp  configureOTA() onBtDeviceConnection");
                notifyBtDeviceConnection(
                        sppManager.getConnectedDevice(),
                        1
                );
            }
        } else {
            if (bleHelper != null) {
                LogUtils.d("JLWatchOp notifyDeviceConnection");
                // In BLE mode the device is read through getConnectedDevice, which logs on each
                // call.
                if (bleHelper.isConnected() && getConnectedDevice() != null &&
                        !isWatchSystemOk()) {
                    LogUtils.d("JLWatchOp notifyDeviceConnection CONNECTION_OK");
                    notifyBtDeviceConnection(
                            getConnectedDevice(),
                            1
                    );
                }
            }
        }
    }

    /**
     * Clear firmware upgrade unfinished state
     */
    private void clearFirmwareUnfinished() {
        // Reports the BLE connected device with state 0, the value both disconnect paths send, and
        // does nothing when no BLE device is connected.
        if (bleHelper != null && bleHelper.getConnectedDevice() != null) {
            LogUtils.d("JLWatchOp clearFirmwareUnfinished");
            notifyBtDeviceConnection(
                    bleHelper.getConnectedDevice(),
                    0
            );
        }
    }

    /**
     * Configure logging settings
     */
    private void configureLog(Context context) {
        // Skipped for a null context; sets the Jieli RCSP log tag prefix and configures its
        // logging with both flags off.
        if (context != null) {
            com.jieli.jl_rcsp.util.JL_Log.setTagPrefix("JLRcspOp");
            com.jieli.jl_rcsp.util.JL_Log.configureLog(context, false, false);
        }
    }

    /**
     * Relays incoming RCSP commands to the watch operation
     */
    private static class RcspCommandRelay extends OnRcspCallback {
        /**
         * Weak, like the handler's reference, so the registered relay does not keep the operation
         * alive; commands after collection are dropped.
         */
        WeakReference<JieLiWatchOp> mWeakReference;

        public RcspCommandRelay(JieLiWatchOp op) {
            mWeakReference = new WeakReference<>(op);
        }

        @Override
        public void onRcspCommand(BluetoothDevice device, CommandBase command) {
            JieLiWatchOp operator = mWeakReference.get();
            if (operator == null) return;
            operator.handleRcspCommand(device, command);
            LogUtils.d("JLWatchOp onRcspCommand");
        }
    }

    /**
     * Send custom command to device
     */
    public void sendCustomCommand(byte[] data, OnDataReceiveListener listener) {
        // The listener replaces dataListener before the null check, so even a call with null data
        // changes where incoming custom commands are delivered.
        dataListener = listener;

        if (data == null) return;

        CommandBase command = CommandBuilder.buildCustomCmd(data);
        LogUtils.d("JLWatchOp [sendCustomCommand]");

        // The reply is handled in this callback: a non-zero status becomes an error built from the
        // command id, code 12292 and that status; types 2 and 3 pass the response data to the
        // listener, other types are only logged.
        sendRcspCommand(getTargetDevice(), command, new RcspCommandCallback<CustomCmd>() {
            @Override
            public void onErrCode(BluetoothDevice device, BaseError baseError) {
                LogUtils.d("JLWatchOp [sendCustomCommand] onErrCode code:" +
                        baseError.getCode() + " messeage:" + baseError.getMessage());
            }

            @Override
            public void onCommandResponse(BluetoothDevice device, CustomCmd response) {
                // A null listener ends handling before the status is checked, so a failed reply
                // then reaches no error path.
                if (listener == null) {
                    LogUtils.d("JLWatchOp [sendCustomCommand] onReceiveDataListener = null");
                    return;
                }

                // The error goes to onErrCode of this same callback, which only logs it.
                if (response.getStatus() != 0) {
                    onErrCode(device, RcspErrorCode.buildJsonError(
                            response.getId(),
                            12292,
                            response.getStatus(),
                            null
                    ));
                    LogUtils.d("JLWatchOp [sendCustomCommand] cmd.getStatus() != StateCode.STATUS_SUCCESS");
                    return;
                }

                if (response.getType() == 2 || response.getType() == 3) {
                    CustomResponse customResp = response.getResponse();
                    // A missing response body for types 2 or 3 is reported as error 12289.
                    if (customResp == null) {
                        onErrCode(device, new BaseError(
                                12289,
                                RcspErrorCode.getErrorDesc(12289)
                        ));
                        LogUtils.d("JLWatchOp [sendCustomCommand] response = null");
                        return;
                    }

                    byte[] data = customResp.getData();
                    if (listener != null) {
                        listener.onDataReceive(data);
                    }
                }
                LogUtils.d("JLWatchOp [sendCustomCommand] onCommandResponse");
            }
        });
    }

    /**
     * Handle received RCSP command
     */
    private void handleRcspCommand(BluetoothDevice device, CommandBase command) {
        // Only command id 255 is handled, and it is cast to CustomCmd; without a data listener the
        // command is dropped with no reply, even for types 2 and 3.
        if (command.getId() != 255) return;
        if (dataListener == null) return;

        CustomCmd customCmd = (CustomCmd) command;
        // Types 2 and 3 get a reply; other types are only delivered.
        boolean boolReponse = ((customCmd.getType() == 2) ||
                (customCmd.getType() == 3));

        CustomParam customParam = (CustomParam) customCmd.getParam();
        if (customParam == null) {
            if (boolReponse) {
                // The reply reuses the incoming command object with status 0 and no parameter.
                customCmd.setParam(null);
                customCmd.setStatus(0);
                sendCommandResponse(device, customCmd, null);
            }
            return;
        }

        byte[] data = customParam.getData();
        if (dataListener != null) {
            dataListener.onDataReceive(data);
        }

        if (boolReponse) {
            customCmd.setStatus(0);
            customCmd.setParam(null);
            sendCommandResponse(device, customCmd, null);
        }
    }

    /**
     * Watch callback implementation
     */
    private final OnWatchCallback watchCallback = new OnWatchCallback() {
        @Override
        public void onConnectStateChange(BluetoothDevice device, int state) {
            // Any state other than 1 clears the ready flag and tells the init listener.
            if (state != 1) {
                LogUtils.i("JLWatchOp  onConnectStateChange status:" + state);
                setInitWatchOk(false);
            }
        }

        @Override
        public void onMandatoryUpgrade(BluetoothDevice device) {
            LogUtils.i("JLWatchOp  onMandatoryUpgrade");
            // The init listener hears of the mandatory upgrade first, then setInitWatchOk(true)
            // notifies it again, and last the upgrade listener is told of the unfinished firmware
            // update.
            if (systemInitListener != null) {
                systemInitListener.onMandatoryUpgrade();
            }
            setInitWatchOk(true);
            if (upgradeListener != null) {
                upgradeListener.onFirmWareUpdateUnfinished();
            }
        }

        @Override
        public void onResourceUpdateUnfinished(BluetoothDevice device) {
            LogUtils.i("JLWatchOp  onResourceUpdateUnfinished");
            // An unfinished resource update also marks the system ready before the upgrade
            // listener is told.
            setInitWatchOk(true);
            if (upgradeListener != null) {
                upgradeListener.onResourceUpdateUnfinished();
            }
        }

        @Override
        public void onWatchSystemInit(int state) {
            // State 0 means ready and any other value not ready; for example 0 gives true and 2
            // gives false.
            setInitWatchOk(state == 0);
            if (state == 0) {
                LogUtils.d("JLWatchOp isWatchSystemOk:" + isWatchSystemOk());
            }
            LogUtils.i("JLWatchOp  onWatchSystemInit  code:" + state);
        }
    };

    /**
     * BLE listener implementation
     */
    private final BLEListener bleListener = new BLEListener() {
        @Override
        public void onConnectChange(BluetoothDevice device, int state) {
            super.onConnectChange(device, state);

            // Events from a device the helper does not report as Jieli are ignored; with no BLE
            // helper they still go through.
            if (bleHelper != null && !bleHelper.isJieliDevice()) {
                return;
            }

            // The BLE library's state is converted by RDJieLiBase.changeConnectStatus before it is
            // compared or forwarded.
            int status = RDJieLiBase.changeConnectStatus(state);
            JL_Log.d("JL_OTA==>", "onConnectChange connectStatus:" + status);
            LogUtils.d("JLWatchOp onConnectChange connectStatus: " + status);

            // On status 1, removing MSG_IDLE (value 0) drops a pending MSG_CHECK_READY, since the
            // connect event itself is reported below. On status 0 the ready flag and the file
            // browse cache are cleared before the disconnect is reported.
            if (status == 1) {
                mHandler.removeMessages(MSG_IDLE);
            } else if (status == 0) {
                watchSystemOk = false;
                FileBrowseManager.getInstance().cleanCache();
            }
            notifyBtDeviceConnection(device, status);
        }

        @Override
        public void onReceiveData(BluetoothDevice device, UUID uuid, byte[] data) {
            super.onReceiveData(device, uuid, data);
            if (bleHelper != null && !bleHelper.isJieliDevice()) return;
            // Only notifications on the Jieli notify characteristic are passed to
            // notifyReceiveDeviceData.
            if (uuid == null || !uuid.equals(RDJieLiBase.NOTIFY_CHAR_UUID_JL)) return;
            notifyReceiveDeviceData(device, data);
            JL_Log.d("JL_OTA==>", "onReceiveData device:" + device.getAddress() + "  UUID:" + uuid + "  bytes:" + ByteUtils.byteToString(data));
        }
    };

    /**
     * SPP receive listener implementation
     */
    private final BluetoothSPPManager.OnReceiveDataListener sppReceiveListener =
            new BluetoothSPPManager.OnReceiveDataListener() {
                @Override
                public void onReceiveData(BluetoothDevice device, byte[] data) {
                    // Unlike the BLE path, every SPP packet is passed on without filtering.
                    notifyReceiveDeviceData(device, data);
                }
            };

    /**
     * SPP connection listener implementation
     */
    private final BluetoothSPPManager.OnConnectListener sppConnectListener =
            new BluetoothSPPManager.OnConnectListener() {
                @Override
                public void onConnectSuccess(BluetoothDevice device) {
                    // Drops a pending value-0 message as the BLE connect path does.
                    mHandler.removeMessages(MSG_IDLE);
                    notifyBtDeviceConnection(device, 1);
                }

                @Override
                public void onConnecting(BluetoothDevice device) {
                    notifyBtDeviceConnection(device, 3);
                }

                @Override
                public void onDisconnect(BluetoothDevice device) {
                    // Clears state as the BLE disconnect path does before reporting state 0.
                    watchSystemOk = false;
                    FileBrowseManager.getInstance().cleanCache();
                    notifyBtDeviceConnection(device, 0);
                }
            };
    /**
     * Set watch system initialization state
     */
    private void setInitWatchOk(boolean flag) {
        // The listener is told on every call, even when the value did not change.
        watchSystemOk = flag;
        LogUtils.d("JLWatchOp setInitWatchOK " + flag);
        if (systemInitListener != null) {
            systemInitListener.onWatchSystemInit(flag);
        }
    }

    /**
     * Interface for receiving data
     */
    public interface OnDataReceiveListener {
        /**
         * Receives custom-command payloads, both from replies to sendCustomCommand and from
         * commands the device sends.
         */
        void onDataReceive(byte[] data);
    }

    /**
     * Interface for upgrade unfinished callback
     */
    public interface OnUpgradeUnfinishedListener {
        /**
         * Called after the ready flag is set, from the mandatory upgrade and unfinished resource
         * update callbacks.
         */
        void onFirmWareUpdateUnfinished();

        void onResourceUpdateUnfinished();
    }

    /**
     * Interface for watch system initialization
     */
    public interface OnWatchSystemInitListener {
        /**
         * For a mandatory upgrade this comes before onWatchSystemInit(true).
         */
        void onMandatoryUpgrade();

        void onWatchSystemInit(boolean flag);
    }

    private static final byte[] DEFAULT_COMMAND_BYTES = new byte[]{
            31, 0x00, 31, 0x00,
            0x7F, 0x00,
            0x02, 0x00,
            0x03, 0x02, 0x01, 0x03,
            0x02, 0x02, 0x00,
            0x02, (byte) 0xfe,
            31, 0b10, (byte) 0xff, (byte) 0xff
    };
}
