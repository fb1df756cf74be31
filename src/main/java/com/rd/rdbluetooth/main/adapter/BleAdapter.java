/*
 * Keeps one shared connection controller for a bound watch and routes each request to one of two
 * transport stacks: MtkUtils for MTK devices, and BLEAgmHelper for RTK and JieLi devices.
 * initBleAdapter must run first, because it creates the listeners, the persisted-settings helper,
 * the RDScan scanner and the main-looper Handler that the other methods use. The current device
 * and its BleStatus are kept in deviceEvent; connect replaces it and postDeviceEvent overwrites it
 * as status reports arrive. Connect, binding and sync timeouts are delayed Handler messages that
 * handleMessage turns into disconnect, unBinding or stopSync, and postDeviceEvent cancels them
 * once a connection is reported.
 */
package com.rd.rdbluetooth.main.adapter;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.bean.event.SyncDataEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.listener.OnSearch;
import com.rd.rdbluetooth.main.BluetoothLeService;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.search.RDScan;
import com.rd.rdbluetooth.utils.BLEInitUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.ConnectUtil;
import com.rd.rdbluetooth.utils.RDBondUtils;
import com.rd.rdlitepal.db.WatchSportDB;
import com.rd.rdmtk.MtkBase;
import com.rd.rdmtk.MtkUtils;
import com.rd.rdmtk.main.MtkSendUtils;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdnordic.platform.jieli.JLUpgradeManager;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

/**
 * Receives scanner callbacks through OnSearch and delayed timeout messages through
 * Handler.Callback on the main thread.
 */
public class BleAdapter implements OnSearch, Handler.Callback {
    public static final String TAG = "BleAdapter";
    /**
     * 45 s limit shared by the connect, binding and sync timeouts.
     */
    public static final int TIME_OUT = 45000;
    /**
     * Delay before the single repeat of notifyDeviceReconnect when it is called with delay set to
     * true.
     */
    public static final int DEVICE_RECONNECT_TIME_OUT = 8000;
    /**
     * Delay used by delayUnbind before the binding message runs unBinding.
     */
    public static final int TIME_DELAY_UNDIND = 1000;


    public BluetoothLeService service;
    public MtkUtils mtkUtils;
    /**
     * Handler message codes; handleMessage maps each one to an action, so these values must stay
     * distinct.
     */
    private final int connectWhat = 0;
    private final int bindingWhat = 1;
    private final int syncWhat = 2;
    private final int delayConnectWhat = 3;
    private final int delaySyncData = 4;
    private final int delayNotifyDeviceReconnect = 5;
    private final int delayRDScanConnect = 6;

    /**
     * Armed for 3 s when an RTK or JieLi sync starts; if removeNotReceiveDataReconnect does not
     * cancel it first, handleMessage disconnects the device.
     */
    private final int delayDeviceNotReceiveDataReconnect = 7;
    public BLEAgmHelper bleAgmHelper;
    /**
     * Current device and status; stays null until a device is restored, connected or reported, and
     * many methods return early while it is null.
     */
    public ChangesDeviceEvent deviceEvent;
    private MyMtkListener mtkListener;
    private BleSpUtils spUtils;
    private RDScan rdScan;
    private Handler handler;
    private BLEManagerUtils bleManagerUtils;
    private MyNordicListener nordicListener;
    /**
     * Starts at -1; binding sets it to 1 and a scan match sets it to 2. It is copied into each
     * SyncDataEvent, and isNeedBleBond only accepts 1 or 2.
     */
    private int syncDataType = -1;
    /**
     * Set by startCmdSyncing and cleared by stopCmdSyncing, which runs from stopSync and from the
     * bonded branch of OtherEvent.
     */
    private boolean isCmdSyncing = false;

    private BleAdapter() {

    }

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile BleAdapter instance;

    public static BleAdapter getInstance() {
        if (instance == null) {
            synchronized (BleAdapter.class) {
                if (instance == null) instance = new BleAdapter();
            }
        }
        return instance;
    }


    /**
     * The MTK listener is only registered when MTK is supported, and the Nordic listener only for
     * MCU AGM builds, but bleAgmHelper is always fetched because later methods call it without a
     * null check.
     */
    public void initBleAdapter(BluetoothLeService service) {
        this.service = service;
        mtkUtils = MtkUtils.getInstance();
        if (BLEInitUtils.getInstance().isSupportMtk()) {
            mtkListener = new MyMtkListener(this);
            mtkUtils.registerService();
            mtkUtils.setListener(mtkListener);
        }
        //初始化nordic
        bleAgmHelper = BLEAgmHelper.getInstance();
        if (BLEInitUtils.getInstance().isMcuAgmDevice()) {
            nordicListener = new MyNordicListener(this);
            bleAgmHelper.initBLEAgmHelper(service, nordicListener);
        }
        bleManagerUtils = BLEManagerUtils.getInstance();
        spUtils = BleSpUtils.getInstance();
        BleBase bindingDevice = spUtils.getBindingDevice();
        rdScan = new RDScan(this);
        // A persisted bound device is published right away with state -1, so subscribers show it
        // as known but not connected before any scan runs.
        if (bindingDevice != null) {
            BleStatus status = new BleStatus();
            status.setState(-1);
            deviceEvent = new ChangesDeviceEvent(bindingDevice, status);
            EventUtils.post(deviceEvent);
        }
        // Created last on the main looper, so every timeout callback runs on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Does nothing before initBleAdapter has run, or when the saved device is missing, has no
     * address, or is already connected.
     */
    public void autoConnect() {
        if (spUtils != null) {
            BleBase bindingDevice = spUtils.getBindingDevice();
            if (bindingDevice != null && !TextUtils.isEmpty(bindingDevice.getAddress()) && !bleAgmHelper.isConnected(bindingDevice.getAddress())) {
                // A JieLi device whose firmware update was interrupted is not scanned for here;
                // the OTA reconnect flags are set instead and the method returns.
                if (bindingDevice.isJieLiDevice() && BleSpUtils.getInstance().isJLFirmwareUpdateInterrupt()) {
                    setJlOtaReconnectAppStart(true);
                    setJlOtaSuspendReconnect(false);
                    return;
                }
                // Hands the saved device to the scanner with state -1; when the scanner sees it,
                // onLeScan calls connect.
                rdScan.changeDevice(bindingDevice, -1);
            }
        }
    }

    /***
     * 连接
     *
     */
    private void connect(BleBase device, boolean autoConnect) {
        // Without the connect permission the call is dropped with only a log and no status event.
        if (!ConnectUtil.isHasConnectPermission(service)) {
            LogUtils.e("BleAdapter [connect] not have BLUETOOTH_CONNECT permission");
            return;
        }
        LogUtils.d("BleAdapter connect");
        if (device == null) {
            LogUtils.e("connect bleBase == null");
            return;
        }
        // Only states -2 and -1 allow a new attempt; any other state means a connection is in
        // progress or done, so a second call is ignored.
        if (deviceEvent != null) {
            int state = deviceEvent.getBleStatus().getState();
            if (state != -2 && state != -1) {
                LogUtils.e("connect 设备正在连接中或连接成功!");
                return;
            }

        }
        // Always starts from a fresh event in state -1, discarding the previous event's platform
        // data.
        BleStatus status = new BleStatus();
        deviceEvent = new ChangesDeviceEvent(device, status);
        deviceEvent.getBleStatus().setState(-1);
        // 超时后：绑定流程解绑，其余流程断开
        if (autoConnect) {
            // autoConnect chooses what the 45 s timeout does: true arms bindingWhat, so a stalled
            // first binding is fully unbound; false arms connectWhat, which only disconnects.
            // postDeviceEvent cancels both when state 1 arrives.
            handler.removeMessages(bindingWhat);
            handler.sendEmptyMessageDelayed(bindingWhat, TIME_OUT);
        } else {
            handler.removeMessages(connectWhat);
            handler.sendEmptyMessageDelayed(connectWhat, TIME_OUT);
        }
        EventUtils.post(deviceEvent);
        // When an MTK remote device is already held, this call only unbinds it and does not bind
        // the new one.
        if (deviceEvent.getBleBase().isMtkDevice()) {//Mtk连接
            if (mtkUtils.getRemoteMtkDevice() == null) {
                BluetoothDevice bluetoothDevice = bleManagerUtils.getAdapter().getRemoteDevice(device.getAddress());
                mtkUtils.binding(bluetoothDevice);
            } else {
                mtkUtils.unbinding();
            }
        } else {//rtk连接
            // When a link already exists, this call only disconnects it (code 1000) and does not
            // connect the new device.
            if (bleAgmHelper.isConnected()) {
                bleAgmHelper.disconnectDevice(1000);
            } else {
                connectMcuAgmDevices(device);
            }
        }
    }

    /**
     * 连接Mcu Agm设备
     */
    private void connectMcuAgmDevices(BleBase device) {
        // A null device, or one with an empty address or name, is skipped with no log.
        if (device != null) {
            String address = device.getAddress();
            String name = device.getName();
            if (StringUtils.isEmpty(address) || StringUtils.isEmpty(name)) {
                return;
            } else {
                // RTK is tested before JieLi and mapped to type 3, JieLi to 4; any other device
                // stays at -1 and is rejected.
                int deviceType = -1;
                if (device.isRtkDevice()) {
                    deviceType = 3;
                } else if (device.isJieLiDevice()) {
                    deviceType = 4;
                }

                if (deviceType == -1) {
                    LogUtils.e("Error! connectMcuAgmDevices() 设备类型错误！");
                    return;
                } else {
                    bleAgmHelper.connectDevice(device.getAddress(), device.getName(), deviceType);
                }
            }
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Only the connect timeout is cancelled here; a pending binding timeout still fires.
        handler.removeMessages(connectWhat);
        if (deviceEvent != null) {
            if (deviceEvent.getBleBase().isMcuAgmDevice()) {//rtk断开
                //杰理设备升级中不断开
                if (!deviceEvent.getBleBase().isJieLiDevice() || !JLUpgradeManager.getInstance().isUpgrade()) {
                    // Each disconnectDevice call in this class passes a different code, 1000 to
                    // 1004.
                    bleAgmHelper.disconnectDevice(1001);
                }
            } else if (deviceEvent.getBleBase().isMtkDevice()) {//mtk断开
                mtkUtils.unbinding();
            }
            // An unbound state (-2) is kept, so a disconnect never turns an unbound device back
            // into a disconnected one.
            if (deviceEvent.getBleStatus().getState() != -2) {
                deviceEvent.getBleStatus().setState(-1);
            }
            EventUtils.post(deviceEvent);
        } else {//这种情况属于app异常，没有deviceEvent，保守起见在连接下断开一次
            // With no current event, both stacks are disconnected and no status event is posted.
            mtkUtils.unbinding();
            bleAgmHelper.disconnectDevice(1002);
        }
    }

    /***
     * 创建hid
     */
    public void createHIDBond() {
        RDBondUtils.getInstance().changeBondHID(true);
    }

    /**
     * 绑定设备，连接设备
     */
    public void binding(BleBase device) {
        // A null device is rejected with a log only.
        if (device == null) {
            LogUtils.e("bleBase == null");
            return;
        }
        // Binding is refused while any event exists in a state other than -2, so a new device can
        // only be bound after the previous one was unbound.
        if (deviceEvent != null) {
            if (deviceEvent.getBleStatus().getState() != -2) {
                LogUtils.e("deviceEvent != null");
                return;
            }
        }
        // Clears any suspended reconnect and marks the sync as type 1, so isNeedBleBond can
        // request a system bond once the device authenticates.
        setSuspendReConnect(false);
        setSyncDataType(1);
        // A JieLi device with an interrupted OTA connects with the plain connect timeout, so a
        // stall disconnects it without unbinding.
        connect(device, !device.isJieLiOtaInterruptDevice());
    }

    public void delayUnbind() {
        // No earlier binding message is removed, so a pending binding timeout and this delay both
        // end in unBinding.
        handler.sendEmptyMessageDelayed(bindingWhat, TIME_DELAY_UNDIND);
    }

    public void unBinding() {
        // Cancels the binding timeout first so unBinding does not run a second time from the
        // Handler.
        handler.removeMessages(bindingWhat);
        if (deviceEvent != null) {
            if (deviceEvent.getBleBase().isMcuAgmDevice()) {
                bleAgmHelper.disconnectDevice(1003);
            } else if (deviceEvent.getBleBase().isMtkDevice()) {
                mtkUtils.unbinding();
            }
            // The BLE bond is only dropped when the platform reports one.
            if (deviceEvent.getDevicePlatform().isBleBond()) {
                RDBondUtils.getInstance().changeBondBLE(false);
            }
            deviceEvent.getDevicePlatform().unBind();
            // State -2 is what binding and connect later accept as free to bind again.
            deviceEvent.getBleStatus().setState(-2);
            EventUtils.post(deviceEvent);
        } else {//这种情况属于app异常，没有deviceEvent，保守起见在连接下断开一次
            mtkUtils.unbinding();
            bleAgmHelper.disconnectDevice(1004);
        }
        // After the event is posted, the scanner target, the saved device, the classic bond and
        // the saved BT info are all cleared, so autoConnect has nothing left to restore.
        rdScan.changeDevice(null, -2);
        spUtils.removeBindingDevice();
        RDBondUtils.getInstance().changeBondBt(false);
        spUtils.removeBtInfo();
    }

    /**
     * 设置为重连断开模式
     */
    public void setSuspendReConnect(boolean set) {
        // With no event or status, the scanner gets null and state -2 instead of the saved device.
        BleStatus bleStatus;
        if (deviceEvent != null && ((bleStatus = deviceEvent.getBleStatus()) != null)) {
            rdScan.setSuspendReConnect(set, spUtils.getBindingDevice(), bleStatus.getState());
        } else {
            rdScan.setSuspendReConnect(set, null, -2);
        }
    }

    /**
     * 设置为重连断开模式
     */
    public void setSuspendReConnect(boolean set, boolean unBind) {
        // unBind reaches the scanner only when there is no current event; otherwise this behaves
        // like the one-argument form.
        BleStatus bleStatus;
        if (deviceEvent != null && ((bleStatus = deviceEvent.getBleStatus()) != null)) {
            rdScan.setSuspendReConnect(set, spUtils.getBindingDevice(), bleStatus.getState());
        } else {
            rdScan.setSuspendReConnect(set, null, -2, unBind);
        }
    }

    public void setJlOtaReconnectAppStart(boolean jlOtaReconnectAppStart) {
        // Null check lets this run before initBleAdapter has created the scanner.
        if (rdScan != null) {
            rdScan.setJlOtaReconnectAppStart(jlOtaReconnectAppStart);
        }
    }

    public void setJlOtaSuspendReconnect(boolean suspendReconnect) {
        BleStatus bleStatus;
        if (deviceEvent != null && ((bleStatus = deviceEvent.getBleStatus()) != null)) {
            rdScan.setJlOtaSuspendReconnect(suspendReconnect, spUtils.getBindingDevice(), bleStatus.getState());
        } else {
            rdScan.setJlOtaSuspendReconnect(suspendReconnect, null, -2);
        }
    }

    /**
     * 获取设备类型
     */
    public int getDeviceType(ChangesDeviceEvent changesDeviceEvent) {
        // MTK is tested before MCU AGM; a null event or any other device type counts as the phone.
        if (changesDeviceEvent == null) {
            return WatchSportDB.DEVICES_TYPE_PHONE;
        } else if (changesDeviceEvent.getBleBase().isMtkDevice()) {
            return WatchSportDB.DEVICES_TYPE_MTK;
        } else if (changesDeviceEvent.getBleBase().isMcuAgmDevice()) {
            return WatchSportDB.DEVICES_TYPE_MCU_DEV;
        }
        return WatchSportDB.DEVICES_TYPE_PHONE;
    }

    /**
     * 同步数据
     */
    public void startSyncWatchData() {
        // Sync only starts for an authenticated device; otherwise it only logs.
        if (deviceEvent == null || !deviceEvent.getBleStatus().isAuthenticated()) {
            LogUtils.e("Error! syncWatchData()");
            return;
        }
        BleBase bleBase = deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e("Error! syncWatchData() bleBase == null || bleStatus == null.");
            return;
        }
        // Posts progress 0 and arms the 45 s sync timeout before any platform command is sent.
        startSync(0);
        if (bleBase.isMtkDevice()) {//Mtk同步
            //设置app位于前台
            MtkSendUtils.setAppRunning(service, true);
            //历史数据传输
            MtkSendUtils.watchSync(service);
        } else if (bleBase.isMcuAgmDevice()) {//RTK同步
            //发送设置数据给手表。
            WatchBean watchBean = spUtils.getWatch();
            // The saved watch settings (time unit and bright time) are sent as part of the RTK or
            // JieLi sync command.
            NordicPhoneSettingBean settingBean = new NordicPhoneSettingBean(watchBean.getTimeUnit(), watchBean.getBrightTime());
            RDNordicSendUtils.watchSync(service, settingBean);
            // Any earlier watchdog is removed first, so at most one 3 s no-data timer is pending.
            removeNotReceiveDataReconnect();
            // Not armed for an interrupted JieLi OTA device or while JieLi firmware is updating,
            // where the device may stay silent.
            if (!bleBase.isJieLiOtaInterruptDevice() && !spUtils.isJlFirmwareIsUpdating()) {
                handler.sendEmptyMessageDelayed(delayDeviceNotReceiveDataReconnect, 1000 * 3);
            }
        }
    }

    /**
     * 移除手环一段时间没有收到同步命令，重置手环连接。
     */
    public void removeNotReceiveDataReconnect() {
        // Removing a message that is not queued is harmless; the hasMessages check only avoids the
        // call.
        if (handler.hasMessages(delayDeviceNotReceiveDataReconnect)) {
            handler.removeMessages(delayDeviceNotReceiveDataReconnect);
        }
    }

    /**
     * 同步所有数据项
     */
    private void syncAllData() {
        // Runs only for an authenticated device with a BLE bond, and passes the work to the
        // matching platform listener; with no listener registered nothing happens.
        if (deviceEvent == null || !deviceEvent.getBleStatus().isAuthenticated()) {
            return;
        }
        BleBase bleBase = deviceEvent.getBleBase();
        DevicePlatform devicePlatform = deviceEvent.getDevicePlatform();
        if (bleBase == null || devicePlatform == null) {
            LogUtils.e("Error! syncWatchData() bleBase == null || devicePlatform == null.");
            return;
        }
        if (devicePlatform.isBleBond()) {
            if (bleBase.isMtkDevice()) {
                if (mtkListener != null) mtkListener.mtkSynAllData();
            } else if (bleBase.isMcuAgmDevice()) {
                if (nordicListener != null) nordicListener.nordicSynAllData();
            }
        }
    }

    /**
     * 设置同步数据类型
     */
    public void setSyncDataType(int syncDataType) {
        // Affects the SyncDataEvent values and bond decisions that come after this call, not
        // events already posted.
        this.syncDataType = syncDataType;
        LogUtils.d("setSyncDataType()  syncDataType:" + syncDataType);
    }

    public int getSyncDataType() {
        return syncDataType;
    }

    /**
     * 开始同步
     */
    public void startSync(int schedule) {
        // Each call restarts the 45 s window, so reporting progress keeps the sync timeout from
        // firing. For example, progress at 30 s moves the deadline to 75 s.
        if (deviceEvent == null || !deviceEvent.getBleStatus().isAuthenticated()) {
            return;
        }
        EventBean eventBean = new SyncDataEvent(0, syncDataType, schedule);
        postDeviceEvent(eventBean);
        handler.removeMessages(syncWhat);
        handler.sendEmptyMessageDelayed(syncWhat, TIME_OUT);
    }

    /**
     * 停止同步
     */
    public void stopSync() {
        // The flag and the timeout are cleared even when the device is no longer authenticated;
        // the finished event (type 1, progress 100) is posted only for an authenticated device.
        stopCmdSyncing();
        handler.removeMessages(syncWhat);
        if (deviceEvent == null || !deviceEvent.getBleStatus().isAuthenticated()) {
            return;
        }
        EventBean eventBean = new SyncDataEvent(1, syncDataType, 100);
        postDeviceEvent(eventBean);

    }

    //==========================CMD数据同步=====================================

    /**
     * 开始CMD数据同步
     */
    public void startCmdSyncing() {
        LogUtils.i("CMD_SYNC startCmdSyncing() 开始同步数据！");
        isCmdSyncing = true;
    }

    /**
     * 停止CMD数据同步
     */
    private void stopCmdSyncing() {
        LogUtils.i("CMD_SYNC stopCmdSyncing() 结束同步数据！");
        isCmdSyncing = false;
    }

    /**
     * 是否正在同步CMD数据
     */
    public boolean isCmdSyncing() {
        return isCmdSyncing;
    }

    public boolean isNeedBleBond(boolean isBleBond) {
        // True only for a bonded device during a binding (1) or scan-reconnect (2) sync; with the
        // initial -1 it is always false.
        return isBleBond && (syncDataType == 1 || syncDataType == 2);
    }

    public void notifyDeviceReconnect(boolean delay) {
        // Nothing is sent when there is no event or device.
        if (deviceEvent == null || deviceEvent.getBleBase() == null) {
            return;
        }
        //经典蓝牙连接的时候不循环发送 deviceReconnect
        if (!bleAgmHelper.isConnectClassicBT(deviceEvent.getBleBase().getAddress())) {//不是经典蓝牙连接
            if (delay) {
                // The delayed call passes false, so it never schedules another one: each call with
                // delay set to true sends at most two notifications.
                handler.sendEmptyMessageDelayed(delayNotifyDeviceReconnect, DEVICE_RECONNECT_TIME_OUT);
            }
            WatchSendUtils.notifyDeviceReconnect(deviceEvent);
        }
    }

    /**
     * Events of other types are only forwarded. A ChangesDeviceEvent becomes the current
     * deviceEvent and is handled by its state, and it is still posted at the end, even after case
     * -1 changes its state.
     */
    public void postDeviceEvent(EventBean eventBean) {
        if (eventBean != null) {
            if (eventBean instanceof ChangesDeviceEvent) {
                deviceEvent = (ChangesDeviceEvent) eventBean;
                BleStatus bleStatus = deviceEvent.getBleStatus();
                BleBase bleBase = deviceEvent.getBleBase();
                switch (bleStatus.getState()) {
                    // Connected: cancels both the connect and binding timeouts and tells the
                    // scanner to stop targeting a device.
                    case 1:
                        LogUtils.d("BleAdapter state_connected");
                        handler.removeMessages(connectWhat);
                        handler.removeMessages(bindingWhat);
                        rdScan.changeDevice(null, 1);
                        break;
                    case 2:
                        LogUtils.d("JlOtaReconnect state_ServicesDiscovered");
                        BleBase bindingDevice1 = bleBase;
                        LogUtils.d("JlOtaReconnect isJieLiDevice:" + bindingDevice1.isJieLiDevice());
                        LogUtils.d("JlOtaReconnect isJlFirmwareIsUpdating:" + spUtils.isJlFirmwareIsUpdating());
                        if (bindingDevice1 != null && bindingDevice1.isJieLiDevice()) {
                            // During a JieLi firmware update, the saved copy (or this device if
                            // none is saved) is marked as firmware incomplete, and OtherEvent 1051
                            // is posted instead of setting up the head UUIDs.
                            if (spUtils.isJlFirmwareIsUpdating()) {
                                BleBase device = spUtils.getBindingDevice();
                                if (device != null) {
                                    device.setFirmwareComplete(false);
                                    spUtils.setBindingDevice(device);
                                } else {
                                    bindingDevice1.setFirmwareComplete(false);
                                    spUtils.setBindingDevice(bindingDevice1);
                                }
                                EventUtils.post(new OtherEvent(1051));
                            } else {
                                MtkBase.initHeadInUUID(bindingDevice1.getUuidList());
                            }
                        } else {
                            MtkBase.initHeadInUUID(bindingDevice1.getUuidList());
                        }
                        // The MAC is saved in every branch of this state.
                        spUtils.setBindingDeviceMac(bindingDevice1);
                        break;
                    case 3:
                        LogUtils.d("BleAdapter state_authenticated");
                        rdScan.changeDevice(null, 1);
                        BleBase bindingDevice = bleBase;
                        if (bindingDevice != null && bindingDevice.isJieLiDevice()) {
                            // The first-JieLi-connection flag only moves from 1 to 2; other values
                            // are left alone.
                            if (spUtils.getConnectFirstJLDeviceState() == 1) {
                                spUtils.setSP_ConnectFirstJLDevice(2);
                            }
                            // The reported device replaces the saved one unless a JieLi firmware
                            // update is running, in which case the saved copy is kept and only
                            // marked incomplete.
                            if (!spUtils.isJlFirmwareIsUpdating()) {
                                spUtils.setBindingDevice(deviceEvent.getBleBase());
                            } else {
                                BleBase device = spUtils.getBindingDevice();
                                if (device != null) {
                                    LogUtils.d("BleAdapter postDeviceEvent bindingDevice != null --- isFirmwareComplete:" + false);
                                    device.setFirmwareComplete(false);
                                    spUtils.setBindingDevice(device);
                                } else {
                                    LogUtils.d("BleAdapter postDeviceEvent bindingDevice == null --- isFirmwareComplete:" + false);
                                    bindingDevice.setFirmwareComplete(false);
                                    spUtils.setBindingDevice(bindingDevice);
                                }
                                EventUtils.post(new OtherEvent(1051));
                            }
                        } else {
                            spUtils.setBindingDevice(bindingDevice);
                        }
                        LogUtils.d("BleAdapter isBleBond:" + deviceEvent.getDevicePlatform().isBleBond());
                        // A JieLi device always gets a dual bond; other devices get a dual bond
                        // when the stack reports dual mode, otherwise a BLE bond.
                        if (isNeedBleBond(deviceEvent.getDevicePlatform().isBleBond())) {
                            if (bindingDevice != null && bindingDevice.isJieLiDevice()) {
                                LogUtils.d("BleAdapter JieLiDevice changeBondDual");
                                RDBondUtils.getInstance().changeBondDual(true);
                            } else {//普通手环情况
                                if (bleManagerUtils.isDual(bleBase.getAddress())) {
                                    LogUtils.d("BleAdapter changeBondDual");
                                    RDBondUtils.getInstance().changeBondDual(true);
                                } else {
                                    LogUtils.d("BleAdapter changeBondBLE");
                                    RDBondUtils.getInstance().changeBondBLE(true);
                                }
                            }
                        }
                        break;
                    case -1:
                        BleBase jlBondDeviceMac = spUtils.getBindingDevice();
                        // If nothing is saved, or the address differs and the saved device is not
                        // JieLi, the state becomes -2 before the event is posted. A saved JieLi
                        // device with a different address, as after an OTA, keeps state -1.
                        if (jlBondDeviceMac == null || (!jlBondDeviceMac.getAddress().equals(deviceEvent.getBleBase().getAddress()) && !jlBondDeviceMac.isJieLiDevice())) {
                            //不是之前连接的设备地址
                            deviceEvent.getBleStatus().setState(-2);
                        }
                        // After 1.5 s, handleMessage restarts scanning for the saved device.
                        handler.sendEmptyMessageDelayed(delayRDScanConnect, 1500);
                        break;
                    case 0:
                        // State 0 is passed to the scanner as is.
                        rdScan.changeDevice(null, 0);
                        break;
                }
            }
            EventUtils.post(eventBean);
        }
    }

    public boolean isDual() {
        // Returns false before initBleAdapter; after that it needs a current deviceEvent to read
        // the address from.
        if (bleManagerUtils == null) {
            return false;
        }
        return bleManagerUtils.isDual(deviceEvent.getBleBase().getAddress());
    }

    public void OtherEvent(OtherEvent otherEvent) {
        LogUtils.d("otherEvent=" + otherEvent.getState());
        // Dispatches on the numeric state carried by the event; any other state is ignored.
        switch (otherEvent.getState()) {
            case 2022:
                // On success the command-sync flag is cleared and a full sync starts; on failure
                // the device is unbound.
                if (otherEvent.isResult()) {
                    LogUtils.d("BleAdapter STATE_BLE_BOND_BONDED");
                    stopCmdSyncing();
                    syncAllData();
                } else {
                    unBinding();
                }
                break;
            case 1004:
                BleBase bindingDevice = spUtils.getBindingDevice();
                // Reconnect is resumed when the saved and current devices share an address, or
                // when either one is missing; the scanner is then pointed at the saved device with
                // the extra flag set.
                if (bindingDevice != null && deviceEvent != null && deviceEvent.getBleBase() != null) {
                    if (bindingDevice.getAddress().equals(deviceEvent.getBleBase().getAddress())) {
                        rdScan.setSuspendReConnect(false);
                    }
                } else {
                    rdScan.setSuspendReConnect(false);
                }
                rdScan.changeDevice(spUtils.getBindingDevice(), -1, true);
                break;
            case 1005:
                rdScan.resetTime();
                break;
            case 1003:
                disconnect();
                break;
        }
    }

    @Override
    public void onLeScan(BleBase base) {
        // Needs initBleAdapter to have run, because spUtils is read without a null check.
        BleBase bindingDevice = spUtils.getBindingDevice();
        if (base != null && bindingDevice != null) {
            // Scan match for the saved device: a sync of type 2 and a connect with the plain
            // timeout. Any exception thrown by connect is caught so the scan callback goes on.
            if (bindingDevice.getAddress().equals(base.getAddress())) {
                try {
                    setSyncDataType(2);
                    connect(base, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For a JieLi device, a normal reconnect clears the saved firmware-updating flag.
                if (bindingDevice.isJieLiDevice()) {
                    if (spUtils != null) {
                        spUtils.setSP_JLFirmwareIsUpdating(false);
                    }
                }
            } else if (bindingDevice.isJieLiDevice()) {
                //广播
                byte[] scanRecord = base.getScanRecord();
                if (scanRecord == null) {
                    return;
                }
                int length_data = scanRecord.length;
                int index = 4;
                // The record must hold at least 16 bytes: a 5-byte marker at offsets 4 to 8, one
                // skipped byte at 9, and a 6-byte MAC at 10 to 15.
                if (length_data < index + 12) {
                    return;
                }
                byte[] head = new byte[5];
                System.arraycopy(scanRecord, index, head, 0, head.length);
                try {
                    if (head[0] == 65 && head[1] == 84 && head[2] == 79 && head[3] == 76 && head[4] == 74) {
                        byte[] mac = new byte[6];
                        System.arraycopy(scanRecord, index + head.length + 1, mac, 0, 6);
                        String firmware_device_address = ByteUtils.byteToMac(mac);
                        // Only a device advertising the saved device's MAC counts. It is flagged
                        // as JieLi, reconnect is suspended and it is connected directly, and the
                        // firmware-updating flag is set unless the scan result is already an OTA
                        // reconnect.
                        if (TextUtils.equals(firmware_device_address, bindingDevice.getAddress())) {
                            LogUtils.d("JlOtaReconnect JlFirmwareIsUpdating");
                            LogUtils.d("JlOtaReconnect mBle isJlOtaReconnect:" + base.isJlOtaReconnect());
                            if (!base.isJlOtaReconnect()) {
                                spUtils.setSP_JLFirmwareIsUpdating(true);
                            }
                            base.setJieLiDevice(true);
                            setSuspendReConnect(true);
                            connect(base, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLeDisconnect() {
        // A scanner-reported disconnect goes through the same path as a user disconnect.
        disconnect();
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtils.v("handleMessage msg.what" + msg.what);
        // Returns false in every case; with no event, the sync timeout only logs.
        switch (msg.what) {
            case bindingWhat:
                // Binding timeout or delayUnbind: the device is fully unbound.
                unBinding();
                break;
            case connectWhat:
                disconnect();
                break;
            case delayConnectWhat:
                // Delayed request to create a dual bond.
                RDBondUtils.getInstance().changeBondDual(true);
                break;
            case syncWhat:
                if (deviceEvent == null) {
                    LogUtils.e("handleMessage syncWhat  deviceEvent == null");
                    return false;
                }
                stopSync();
                break;
            case delaySyncData:
                syncAllData();
                break;
            case delayNotifyDeviceReconnect:
                notifyDeviceReconnect(false);
                break;
            case delayRDScanConnect:
                BleSpUtils spUtils = this.spUtils;
                if (spUtils != null) {
                    BleBase sp_bindingDevice = spUtils.getBindingDevice();
                    if (sp_bindingDevice != null) {
                        if (bleManagerUtils != null && bleManagerUtils.isBleOpen() && rdScan != null) {
                            LogUtils.d("BleAdapter delayRDScanConnect");
                            rdScan.changeDevice(sp_bindingDevice, -1);
                        }
                    }
                }
                // Clears every pending message and callback, so any connect, binding, sync or
                // watchdog timeout queued at that point is also dropped.
                handler.removeCallbacksAndMessages(null);
                break;
            case delayDeviceNotReceiveDataReconnect:
                //同步过程中未及时收到数据，重置连接
                disconnect();
                break;
            default:
                break;
        }
        return false;
    }

    public void setSendDataDelay(boolean delay, long milli) {
        // Null check lets this run before initBleAdapter.
        if (bleAgmHelper != null) {
            bleAgmHelper.sendDelay(delay, milli);
        }
    }


    public void updateBleMtu() {
        // The MTU update is only requested on an existing link.
        if (bleAgmHelper != null && bleAgmHelper.isConnected()) {
            bleAgmHelper.updateBleMtu();
        }
    }

    public void onDestroy() {
        // Disconnects first while both stacks are still alive; the stacks are then destroyed
        // according to the support flags, followed by the scanner, and finally all queued
        // messages.
        disconnect();
        if (BLEInitUtils.getInstance().isSupportMtk()) {
            mtkUtils.onDestroy();
        }
        if (BLEInitUtils.getInstance().isSupportRtk()) {
            bleAgmHelper.onDestroy();
        }
        rdScan.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
