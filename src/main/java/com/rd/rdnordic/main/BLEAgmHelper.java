/*
 * Keeps one shared BLE session on top of BLEManager and turns raw notifications into parsed
 * results for any number of BleAgmListener subscribers. The constructor registers an internal
 * BLEListener with the manager. Its callbacks go to a HubListener, which fans each event out to
 * every registered subscriber, and incoming data is parsed by an AgmAnalyzer before fan-out.
 * initBLEAgmHelper must run before events reach subscribers, because the hub and analyzer are
 * created there. connectDevice chooses notification UUIDs by platform before connecting, and
 * onDestroy tears everything down, leaving the singleton without a manager.
 */
package com.rd.rdnordic.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.rd.blelibrary.listener.BLEListener;
import com.rd.blelibrary.main.BLEManager;
import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdnordic.bean.agreement.NordicBean;
import com.rd.rdnordic.listener.BleAgmListener;
import com.rd.rdnordic.listener.RDWatchPushDialListener;
import com.rd.rdnordic.listener.RDWatchPushFileListener;
import com.rd.rdnordic.platform.BleUuids;
import com.rd.rdnordic.platform.jieli.RDJieLiBase;
import com.rd.rdnordic.platform.realtek.RDRealTekBase;
import com.rd.rdutils.LogUtils;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 先监听连接和解析结果回调
 */
public class BLEAgmHelper {
    private static final String TAG = "BLEAgmHelper";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile BLEAgmHelper instance = null;
    /**
     * Copy-on-write so notifyListener can iterate while listeners are added or cleared on other
     * threads; addBleAgmListener keeps duplicates out.
     */
    private CopyOnWriteArrayList<BleAgmListener> bleAgmListeners = new CopyOnWriteArrayList<>();
    private AgmAnalyzer analysisUtils;
    /**
     * Null until initBLEAgmHelper runs; until then, every callback from bleListener is ignored.
     */
    private HubListener bleHubListener;
    private BLEManager bleManager;
    /**
     * Requested MTU, passed to the manager on every connectDevice call.
     */
    private final int MTU_SIZE = 206;
    /**
     * Registered in the constructor and removed in onDestroy; each override runs the superclass
     * handling first, then forwards to the hub.
     */
    private final BLEListener bleListener = new BLEListener() {
        @Override
        public void notifyDeviceEnableNotification(int resultCode) {
            super.notifyDeviceEnableNotification(resultCode);
            if (bleHubListener != null) {
                bleHubListener.notifyDeviceEnableNotification(resultCode);
            }
        }

        @Override
        public void onConnectChange(BluetoothDevice device, int status) {
            super.onConnectChange(device, status);
            if (bleHubListener != null) {
                bleHubListener.onConnectChange(status);
            }
        }

        @Override
        public void onReceiveData(BluetoothDevice device, UUID serviceUUID, byte[] data) {
            super.onReceiveData(device, serviceUUID, data);
            if (bleHubListener != null && analysisUtils != null) {
                // Only data whose serviceUUID argument equals RDRealTekBase.NOTIFY_CHAR_UUID_DEF
                // is analyzed; data arriving with any other UUID, such as the JL or BleUuids pairs
                // added in setPlatformNotify, is not forwarded here.
                if (serviceUUID != null && serviceUUID.equals(RDRealTekBase.NOTIFY_CHAR_UUID_DEF))
                    bleHubListener.onAgmReceive(analysisUtils.analyzeData(data));
            }
        }
    };

    /**
     * Runs only from getInstance; registering bleListener here means manager events are routed to
     * this helper before any connect call.
     */
    private BLEAgmHelper() {
        if (bleManager == null) bleManager = BLEManager.getInstance();
        addBLEListener(bleListener);
    }

    /**
     * Double-checked locking: the outer check avoids locking on every call, and the inner check
     * stops two threads from both constructing.
     */
    public static BLEAgmHelper getInstance() {
        if (instance == null) {
            synchronized (BLEAgmHelper.class) {
                if (instance == null) instance = new BLEAgmHelper();
            }
        }
        return instance;
    }

    /**
     * Shared fan-out for HubListener: runs the action on each subscriber in list order, and does
     * nothing for a null action or an empty list.
     */
    private void notifyListener(ListenerAction action) {
        if (action == null || bleAgmListeners.isEmpty()) {
            return;
        }
        for (BleAgmListener listener : bleAgmListeners) {
            action.dispatch(listener);
        }
    }

    private interface ListenerAction {
        void dispatch(BleAgmListener listener);
    }

    /**
     * Platform codes accepted by connectDevice. Any other value is still stored but registers no
     * notification UUIDs, and isRtkDevice and isJieliDevice then both return false.
     */
    public static final int PLATFORM_RU = 3;
    public static final int PLATFORM_JL = 4;
    public static final int PLATFORM_RU_8763 = 5;
    private int platform;

    /**
     * Stores the platform first, so the isRtkDevice and isJieliDevice checks follow it even for
     * unknown values. JL registers three notification pairs (default, JL, BleUuids); RU and
     * RU_8763 register two (default, BleUuids).
     */
    private void setPlatformNotify(int platform) {
        this.platform = platform;
        LogUtils.d(TAG + " setPlatformNotify() platform:" + platform);
        switch (platform) {
            case PLATFORM_JL: {
                addNotificationUUID(RDRealTekBase.SERVICE_UUID_DEF, RDRealTekBase.NOTIFY_CHAR_UUID_DEF);
                addNotificationUUID(RDJieLiBase.SERVICE_UUID_JL, RDJieLiBase.NOTIFY_CHAR_UUID_JL);
                addNotificationUUID(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID);
            }
            break;
            case PLATFORM_RU:
            case PLATFORM_RU_8763: {
                addNotificationUUID(RDRealTekBase.SERVICE_UUID_DEF, RDRealTekBase.NOTIFY_CHAR_UUID_DEF);
                addNotificationUUID(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns this so registrations can be chained; without a manager it is a no-op.
     */
    public BLEAgmHelper addNotificationUUID(UUID serviceUuid, UUID notifyCharUuid) {
        if (bleManager != null)
            bleManager.addNotificationUUID(serviceUuid, notifyCharUuid);
        return this;
    }

    public void addBLEListener(BLEListener listener) {
        if (bleManager != null) bleManager.addBLEListener(listener);
    }

    public void removeBLEListener(BLEListener listener) {
        if (bleManager != null) bleManager.removeBLEListener(listener);
    }

    public boolean sendDelay(boolean instant, long delay) {
        return bleManager != null && bleManager.sendDelay(instant, delay);
    }

    public void connectBt() {
        bleManager.connectBt();
    }

    /**
     * 连接设备
     */
    public boolean connectDevice(BluetoothDevice device, int platform) {
        // Notification UUIDs are registered first, then the MTU and default write UUIDs are set
        // and the connection started in one chain. The write pair is reset to the RDRealTekBase
        // defaults on every call, overriding any earlier setUUid.
        if (bleManager == null) return false;
        setPlatformNotify(platform);
        return bleManager.setMtuSize(MTU_SIZE)
                .setDefUUID(RDRealTekBase.SERVICE_UUID_DEF, RDRealTekBase.WRITE_CHAR_UUID_DEF)
                .connect(device);
    }

    /**
     * 指定地址连接设备
     */
    public boolean connectDevice(String deviceAddress, String deviceName, int platform) {
        // Same sequence as the device overload, but connects by address and name.
        if (bleManager == null) return false;
        setPlatformNotify(platform);
        return bleManager.setMtuSize(MTU_SIZE)
                .setDefUUID(RDRealTekBase.SERVICE_UUID_DEF, RDRealTekBase.WRITE_CHAR_UUID_DEF)
                .connect(deviceAddress, deviceName);
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnectDevice() {
        if (bleManager != null)
            bleManager.disconnect();
    }

    public void disconnectDevice(int status) {
        if (bleManager != null)
            bleManager.disconnect(status);
    }

    public boolean isConnected(String devicesAddress) {
        return bleManager != null && bleManager.isConnected(devicesAddress);
    }

    public boolean isConnected() {
        if (bleManager == null) {
            LogUtils.d(TAG + " isConnected bleManager null");
            return false;
        }
        return bleManager.isConnected();
    }

    public boolean isConnectClassicBT(String devicesAddress) {
        return bleManager != null && bleManager.isConnectClassicBT(devicesAddress);
    }

    //callback
    public class HubListener implements BleAgmListener {
        /**
         * Each HubListener method passes its arguments unchanged to every subscriber through
         * notifyListener, so one manager event reaches all registered BleAgmListeners.
         */
        @Override
        public void onConnectChange(final int status) {
            notifyListener(listener -> listener.onConnectChange(status));
        }

        @Override
        public void onAgmReceive(final NordicBean bean) {
            notifyListener(listener -> listener.onAgmReceive(bean));
        }

        @Override
        public void notifyDeviceEnableNotification(final int resultCode) {
            notifyListener(listener -> listener.notifyDeviceEnableNotification(resultCode));
        }

        /**
         * Reconnect-suspension requests take the same fan-out route as device events, so every
         * subscriber receives them.
         */
        @Override
        public void setJlOtaSuspendReconnect(boolean enable) {
            notifyListener(listener -> listener.setJlOtaSuspendReconnect(enable));
        }

        @Override
        public void setSuspendReConnect(boolean suspend) {
            notifyListener(listener -> listener.setSuspendReConnect(suspend));
        }

        @Override
        public void setSuspendReConnect(boolean suspend, boolean removeCommand) {
            notifyListener(listener -> listener.setSuspendReConnect(suspend, removeCommand));
        }
    }

    /**
     * Ignores null and any listener already present (compared with equals), so repeated
     * registration does not duplicate callbacks.
     */
    public void addBleAgmListener(BleAgmListener listener) {
        LogUtils.d(TAG + " addBleAgmListener before");
        if (listener != null && !bleAgmListeners.contains(listener)) {
            LogUtils.d(TAG + " addBleAgmListener");
            bleAgmListeners.add(listener);
        }
    }

    /**
     * No-op before initBLEAgmHelper or after onDestroy, because the analyzer is null then; the
     * same holds for the three dial and file listener methods below.
     */
    public void setWatchPushDialListener(RDWatchPushDialListener listener) {
        if (analysisUtils != null)
            analysisUtils.setDialListener(listener);
    }

    public void setWatchPushFileListener(RDWatchPushFileListener listener) {
        if (analysisUtils != null)
            analysisUtils.setFileListener(listener);
    }

    public void cancelWatchPushDialListener() {
        if (analysisUtils != null)
            analysisUtils.clearDialListener();
    }

    public void cancelWatchPushFileListener() {
        if (analysisUtils != null)
            analysisUtils.clearFileListener();
    }

    /**
     * Creates a fresh hub and analyzer, replacing any previous pair, and gives the analyzer this
     * hub; then registers the listener.
     */
    public void initBLEAgmHelper(Context context, BleAgmListener listener) {
        bleHubListener = new HubListener();
        analysisUtils = new AgmAnalyzer(context, bleHubListener);
        addBleAgmListener(listener);
    }

    /**
     * Same as the two-argument form, but adds no subscriber.
     */
    public void initBLEAgmHelper(Context context) {
        bleHubListener = new HubListener();
        analysisUtils = new AgmAnalyzer(context, bleHubListener);
    }

    public String getDeviceName() {
        return bleManager != null ? bleManager.getDeviceName() : "";
    }

    public String getDevicesAddress() {
        return bleManager != null ? bleManager.getDevicesAddress() : "";
    }

    public BluetoothGatt getConnectedBluetoothGatt() {
        return bleManager != null ? bleManager.getConnectedBluetoothGatt() : null;
    }

    public BluetoothDevice getConnectedDevice() {
        return bleManager != null ? bleManager.getConnectedDevice() : null;
    }

    /**
     * 发送数据
     *
     * @param bytes     数据
     */
    public boolean sendData(byte[] bytes) {
        return bleManager != null && bleManager.sendData(bytes);
    }

    /**
     * 发送数据
     *
     * @param serviceUUID  服务uuid
     * @param privateUUIDS 私有uuid
     * @param data         数据
     */
    public boolean sendData(UUID serviceUUID, UUID privateUUIDS, byte[] data) {
        return bleManager != null && bleManager.sendData(serviceUUID, privateUUIDS, data);
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return BLEManagerUtils.getInstance().getRemoteDevice(address);
    }

    /**
     * The analyzer is released, subscribers are cleared and bleListener is removed while the
     * manager still exists, because removeBLEListener does nothing once bleManager is null. The
     * constructor never runs again, so afterwards guarded methods return false, empty strings,
     * null or 20.
     */
    public void onDestroy() {
        if (analysisUtils != null) {
            analysisUtils.release();
            analysisUtils = null;
        }
        if (bleAgmListeners != null) bleAgmListeners.clear();
        removeBLEListener(bleListener);
        if (bleManager != null) {
            bleManager.destroy();
            bleManager = null;
        }
    }

    public void updateBleMtu() {
        if (bleManager == null) return;
        bleManager.updateBleMtu();
    }

    public int getMtuSize() {
        // Falls back to 20 when there is no manager.
        return bleManager != null ? bleManager.getMtuSize() : 20;
    }

    /**
     * Call only after initBLEAgmHelper, because bleHubListener is used here and in the two methods
     * below without a null check; the request is broadcast to all subscribers.
     */
    public void setSuspendReConnect(boolean suspendReConnect) {
        bleHubListener.setSuspendReConnect(suspendReConnect);
    }

    public void setJlOtaSuspendReconnect(boolean enable) {
        bleHubListener.setJlOtaSuspendReconnect(enable);
    }

    public void setSuspendReConnect(boolean suspendReConnect, boolean removeCommand) {
        bleHubListener.setSuspendReConnect(suspendReConnect, removeCommand);
    }

    /**
     * Reads the platform stored by the last connectDevice call; the value is 0 before any connect,
     * so this returns false.
     */
    public boolean isRtkDevice() {
        return platform == PLATFORM_RU || platform == PLATFORM_RU_8763;
    }

    public boolean isJieliDevice() {
        return platform == PLATFORM_JL;
    }

    /**
     * 替代默认UUID
     */
    public void setUUid(UUID serviceUUID, UUID writeUUUD) {
        // Changes the manager's default service and write UUIDs; a later connectDevice call sets
        // them back to the RDRealTekBase defaults.
        if (bleManager != null)
            bleManager.setDefUUID(serviceUUID, writeUUUD);
    }

}
