/*
 * Connects the JieLi OTA engine (the BluetoothOTAManager superclass) to the app's existing
 * Bluetooth link instead of letting it open its own. The link is the BLE connection held by
 * BLEAgmHelper, or the SPP connection when useSppProtocol is set. Outgoing OTA packets leave
 * through sendDataToDevice. Incoming notifications, connection changes and MTU changes come in
 * through the listener fields and are forwarded to onReceiveDeviceData, onBtDeviceConnection and
 * onMtuChanged. The constructor picks the transport, registers listeners and applies the
 * configuration. configureOta and startOTA then push the live link state before an upgrade, and
 * release detaches the listeners.
 */
package com.rd.rdnordic.platform.jieli;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.util.FileUtil;
import com.jieli.jl_bt_ota.util.JL_Log;
import com.rd.blelibrary.listener.BLEListener;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdutils.LogUtils;
import com.rd.spplibrary.BluetoothSPPManager;

import java.io.File;
import java.util.UUID;

final class JieliOtaManager extends BluetoothOTAManager {
    private static final String TAG = "JLOtaOp";
    private BluetoothSPPManager sppManager;
    /**
     * Selects the transport for every override: true routes through sppManager, false through
     * bleAgmHelper. The constructor clears it when the SPP link is not connected, and
     * applyOtaConfigure turns it into the priority value.
     */
    private boolean useSppProtocol = false;
    private BLEAgmHelper bleAgmHelper;

    public JieliOtaManager(Context context) {
        super(context);
        LogUtils.v("JLOtaOp()");
        // Both JieLi console logging and log-file saving start switched off.
        configureLog(context, false, false);
        if (useSppProtocol) {
            sppManager = BluetoothSPPManager.getInstance();
            if (sppManager.isConnected()) {
                sppManager.setOnConnectListener(sppConnectListener);
                sppManager.setOnReceiveDataListener(sppReceiveListener);
            } else {
                useSppProtocol = false;
                initBle();
            }
        } else {
            initBle();
        }
        // Runs after the transport choice is final, because the configured priority is derived
        // from useSppProtocol.
        applyOtaConfigure();
    }

    private void initBle() {
        bleAgmHelper = BLEAgmHelper.getInstance();
        bleAgmHelper.addBLEListener(bleListener);
        // Runs after the listener is registered. If a device is already connected, the engine is
        // first told status 0 (the value the SPP listener uses for a disconnect), so it starts
        // from a disconnected state until configureOta reports 1.
        resetWatchState();
    }

    private void resetWatchState() {
        if (bleAgmHelper == null || bleAgmHelper.getConnectedDevice() == null)
            return;
        LogUtils.d("JLOtaOp resetWatchState");
        onBtDeviceConnection(bleAgmHelper.getConnectedDevice(), 0);
    }

    // Passes the helper's MTU on to the OTA manager, adding 3 bytes
    private void reportMtu() {
        if (bleAgmHelper == null)
            return;
        int mtu = bleAgmHelper.getMtuSize();
        // The GATT comes from bleAgmHelper through the override below, so no MTU is reported
        // without a live GATT. Example: a helper MTU of 20 reaches the engine as 23.
        if (getConnectedBluetoothGatt() == null)
            return;
        LogUtils.d("JLOtaOp  setTargetDevice() onMtuChanged() mtu:" + mtu);
        onMtuChanged(getConnectedBluetoothGatt(), mtu + 3, BluetoothGatt.GATT_SUCCESS);
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        LogUtils.i("connectBluetoothDevice() Address:" + device.getAddress());
        if (useSppProtocol) {
            if (sppManager == null)
                return;
            sppManager.connect(device.getAddress());
            return;
        }
        if (bleAgmHelper == null) {
            LogUtils.e("connectBluetoothDevice() bleAgmHelper == null");
            return;
        }
        // For BLE this method never connects by itself. It only clears the helper's JieLi
        // suspend-reconnect flag when the address is not connected, and does nothing otherwise.
        if (!bleAgmHelper.isConnected(device.getAddress())) {
            bleAgmHelper.setJlOtaSuspendReconnect(false);
        }
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        if (useSppProtocol) {
            if (sppManager != null) sppManager.disconnect();
            return;
        }
        if (bleAgmHelper != null) {
            bleAgmHelper.disconnectDevice();
            return;
        }
        LogUtils.e("disconnectBluetoothDevice() bleAgmHelper == null");
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        if (bleAgmHelper != null) return bleAgmHelper.getConnectedBluetoothGatt();
        LogUtils.e("getConnectedBluetoothGatt() bleAgmHelper == null");
        return null;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        if (useSppProtocol) {
            if (sppManager != null)
                return sppManager.getConnectedDevice();
            return null;
        }
        if (bleAgmHelper != null) {
            // Logs true when the helper has no connected device.
            LogUtils.d("getConnectedDevice() = null ==>" + (bleAgmHelper.getConnectedDevice() == null));
            return bleAgmHelper.getConnectedDevice();
        }
        LogUtils.e("getConnectedDevice() bleAgmHelper == null");
        return null;
    }

    /**
     * Call once the link is up to announce it as connected (status 1). On BLE the MTU is reported
     * afterwards so the engine can size its packets; nothing happens while disconnected.
     */
    public void configureOta() {
        if (useSppProtocol) {
            if (sppManager == null || !sppManager.isConnected())
                return;
            LogUtils.d("JLOtaOp  configureOTA() onBtDeviceConnection");
            onBtDeviceConnection(bleAgmHelper.getConnectedDevice(), 1);
            return;
        }
        if (bleAgmHelper != null && bleAgmHelper.isConnected()) {
            LogUtils.d("JLOtaOp  configureOTA() onBtDeviceConnection");
            onBtDeviceConnection(bleAgmHelper.getConnectedDevice(), 1);
            reportMtu();
        }
    }

    @Override
    public void release() {
        // The engine is released first; only then are the listeners detached, so later link events
        // no longer reach it.
        super.release();
        if (useSppProtocol) {
            if (sppManager != null) {
                sppManager.setOnConnectListener(null);
                sppManager.setOnReceiveDataListener(null);
            }
            return;
        }
        if (bleAgmHelper != null) {
            bleAgmHelper.removeBLEListener(bleListener);
        }
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        LogUtils.d("JLOtaOp sendDataToDevice protocalTypeSPP:" + useSppProtocol);
        if (useSppProtocol) {
            return sppManager.sendData(data);
        }
        if (bleAgmHelper == null) {
            LogUtils.e("sendDataToDevice() bleAgmHelper == null");
            return false;
        }
        // Writes go to the JieLi service's write characteristic. The result is the helper's own
        // send result, or false when no helper exists.
        return bleAgmHelper.sendData(RDJieLiBase.SERVICE_UUID_JL, RDJieLiBase.WRITE_CHAR_UUID_JL, data);
    }

    @Override
    public void errorEventCallback(BaseError error) {
    }

    @Override
    public void startOTA(IUpgradeCallback callback) {
        // Re-reports the MTU immediately before starting, so the engine uses the link's current
        // value rather than the 20 set in applyOtaConfigure.
        reportMtu();
        super.startOTA(new UpgradeCallbackWrapper(callback));
    }

    /**
     * Forwards every upgrade event to the caller's callback, tolerating a null callback, and adds
     * cleanup when the upgrade stops.
     */
    private final class UpgradeCallbackWrapper implements IUpgradeCallback {
        private final IUpgradeCallback delegate;

        public UpgradeCallbackWrapper(IUpgradeCallback callback) {
            this.delegate = callback;
        }

        @Override
        public void onCancelOTA() {
            if (delegate != null) {
                delegate.onCancelOTA();
            }
        }

        @Override
        public void onError(BaseError error) {
            if (delegate != null) {
                delegate.onError(error);
            }
        }

        @Override
        public void onNeedReconnect(String btMacAddr, boolean isReconnect) {
            if (delegate != null) {
                delegate.onNeedReconnect(btMacAddr, isReconnect);
            }
        }

        @Override
        public void onProgress(int file, float progress) {
            if (delegate != null) {
                delegate.onProgress(file, progress);
            }
        }

        @Override
        public void onStartOTA() {
            if (delegate != null) {
                delegate.onStartOTA();
            }
        }

        @Override
        public void onStopOTA() {
            if (delegate != null) {
                delegate.onStopOTA();
            }
            // The caller hears about the stop before the firmware file named in the OTA options is
            // deleted; a null path skips deletion.
            String firmwarePath = getBluetoothOption().getFirmwareFilePath();
            if (firmwarePath != null) {
                FileUtil.deleteFile(new File(firmwarePath));
            }
        }
    }

    private final BLEListener bleListener = new BLEListener() {
        @Override
        public void onConnectChange(BluetoothDevice device, int status) {
            super.onConnectChange(device, status);
            // Link events reach the engine only when no helper exists or the helper reports a
            // JieLi device.
            if (bleAgmHelper == null || bleAgmHelper.isJieliDevice()) {
                // The helper's status code is converted to the engine's connection values by
                // RDJieLiBase.changeConnectStatus.
                int connectStatus = RDJieLiBase.changeConnectStatus(status);
                LogUtils.v("JLOtaOp onConnectChange() connectStatus:" + connectStatus);
                JL_Log.d("JL_OTA==>", "onConnectChange connectStatus:" + connectStatus);
                onBtDeviceConnection(device, connectStatus);
            }
        }

        @Override
        public void onMtuChange(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChange(gatt, mtu, status);
            if (bleAgmHelper == null || bleAgmHelper.isJieliDevice()) {
                // Unlike reportMtu, this passes the callback's MTU through unchanged.
                onMtuChanged(gatt, mtu, status);
            }
        }

        @Override
        public void onReceiveData(BluetoothDevice device, UUID uuid, byte[] data) {
            super.onReceiveData(device, uuid, data);
            if (bleAgmHelper == null || bleAgmHelper.isJieliDevice()) {
                JL_Log.d("JL_OTA==>", "onReceiveData device:" + device.getAddress() + "  UUID:" + uuid);
                // Packets without a UUID or payload are logged and dropped.
                if (uuid == null || data == null) {
                    LogUtils.e("JLOtaOp Error! onReceiveData() null");
                    return;
                }
                // Only data from the JieLi notify characteristic counts as an OTA reply; data from
                // other characteristics is ignored.
                if (uuid.equals(RDJieLiBase.NOTIFY_CHAR_UUID_JL)) {
                    onReceiveDeviceData(device, data);
                }
            }
        }
    };

    private final BluetoothSPPManager.OnReceiveDataListener sppReceiveListener = new BluetoothSPPManager.OnReceiveDataListener() {

        @Override
        public void onReceiveData(BluetoothDevice device, byte[] data) {
            // SPP has no characteristics, so every received packet goes straight to the engine.
            onReceiveDeviceData(device, data);
        }

    };

    private final BluetoothSPPManager.OnConnectListener sppConnectListener = new BluetoothSPPManager.OnConnectListener() {

        @Override
        public void onConnectSuccess(BluetoothDevice connectedDevice) {
            // The SPP link states map to engine status codes: success gives 1, connecting gives 3,
            // disconnect gives 0.
            onBtDeviceConnection(connectedDevice, 1);
        }

        @Override
        public void onConnecting(BluetoothDevice connectingDevice) {
            onBtDeviceConnection(connectingDevice, 3);
        }


        @Override
        public void onDisconnect(BluetoothDevice disconnectedDevice) {
            onBtDeviceConnection(disconnectedDevice, 0);
        }

    };

    public void configureLog(Context context, boolean isDebug, boolean isSaveLog) {
        JL_Log.setLog(isDebug);
        JL_Log.setIsSaveLogFile(context, isSaveLog);
        // The output hook is installed only in debug mode; with debug off, nothing is routed
        // through addLogOutput.
        if (isDebug) {
            JL_Log.setLogOutput(new JL_Log.ILogOutput() {
                @Override
                public void output(String logContent) {
                    JL_Log.addLogOutput(logContent);
                }
            });
        }
    }

    public void applyOtaConfigure() {
        BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
        // Priority is 1 for SPP and 0 for BLE. The engine is told not to negotiate its own MTU and
        // to start at 20, since real values arrive later through reportMtu or onMtuChange. Device
        // authentication and the engine's own reconnect are both off.
        configure.setPriority(useSppProtocol ? 1 : 0)
                .setNeedChangeMtu(false)
                .setMtu(20)
                .setUseAuthDevice(false)
                .setUseReconnect(false);
        configure(configure);
    }

    private int mapConnectStatus(int status) {
        switch (status) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

}
