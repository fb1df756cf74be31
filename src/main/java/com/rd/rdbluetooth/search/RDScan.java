/*
 * Drives automatic reconnection to one saved Bluetooth device through a four-step cycle run by an
 * RxTimer: direct connect, connect timeout, LE scan, stop scan, then around again. Callers feed
 * connection state into changeDevice or the setSuspendReConnect variants, which start, pause or
 * rewind the cycle, and screen events restart it. Scan results are matched against the saved
 * device by address, or for JieLi devices by a MAC read from the advertisement, and a match is
 * passed to the OnSearch listener. The timer callback, changeDevice and the scan callbacks all
 * share the saved device, the status and the step in numType.
 */
package com.rd.rdbluetooth.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.listener.OnSearch;
import com.rd.rdbluetooth.listener.ScreenListener;
import com.rd.rdbluetooth.receive.ReceiverManager;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdmtk.MtkBase;
import com.rd.rdnordic.platform.jieli.RDJieLiBase;
import com.rd.rdnordic.platform.realtek.RDRealTekBase;
import com.rd.rdutils.ActivityLifecycleUtils;
import com.rd.rdutils.BleUtils;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.rxjava3.RxTimer;

import java.util.List;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class RDScan implements ScreenListener {
    private final String TAG = "SCAN <RDScan>";
    private final ReceiverManager receiverManager;
    private final BLEManagerUtils bleManagerUtils;
    private final OnSearch listener;
    /**
     * Target device set by changeDevice; null means there is nothing to reconnect, so startSearch
     * returns early and scan results are not filtered.
     */
    private BleBase saveBleBase;
    /**
     * Last connectType passed to changeDevice (-2 to 3); the disconnect and connected-device
     * checks read it.
     */
    private int connectStatus;
    /**
     * While true, sendDevice reports nothing and startScan/stopScan do nothing;
     * oldSuspendReConnect holds the previous value so a toggle can be detected.
     */
    private boolean isSuspendReConnect, oldSuspendReConnect;
    /**
     * isStart is true while the timer cycle is running; isSearch is true from startScan until
     * stopScan and makes the scan callbacks drop late results.
     */
    private boolean isStart, isSearch;

    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;

    /**
     * One timer drives every step; each reRunRxTimer cancels the pending tick first, so at most
     * one step is ever scheduled.
     */
    private final RxTimer rxTimer;

    // 0 直连  1 断连  2 搜索  3 停止搜索
    private int numType;

    // 直连超时和搜索时长，杰里固件升级中断时会被调整
    private static int connectTime = 10 * 1000;
    /**
     * Both are static, so the constructor's shortened values and later restores apply to every
     * instance.
     */
    private static int searchTime = 15 * 1000;

    // 断开后间隔1s  重连
    private final static int disConnectTime = 1000;
    // 亮屏时停止扫描后的间隔
    private final static int stopTimeShort = 1000;

    /**
     * Counts stop-scan steps since the last resetTime; changeTime compares it with SCAN_COUNT (5)
     * and 15 to choose stopTime.
     */
    private int changeIndex = 0;
    /**
     * Delay between stopping a scan and the next connect or scan step, set by changeTime and reset
     * to stopTimeLong.
     */
    private int stopTime = 1000;
    private final static int stopTimeLong = 1000;
    private final static int stopTimeTooLong = 1000;

    // 熄屏后间隔5s 扫描
    private final static int stopTimeShortBg = 5000;
    private final static int stopTimeLongBg = 5000;
    private final static int stopTimeTooLongBg = 5000;

    private final static int SCAN_COUNT = 5;
    private final static int SCAN_COUNT_TOO = 10;
    //----------------------------------------

    private int oldConnectStatusChange = CONNECT_STATUS_NONE;
    /**
     * Values of numType; each names the step the next timer tick will run.
     */
    private final static int VALUE_CONNECT = 0;
    private final static int VALUE_DISCONNECT = 1;
    private final static int VALUE_SCAN = 2;
    private final static int VALUE_STOP_SCAN = 3;
    /**
     * 0xFF matches no mapped status, so after a reset the next changeDevice call is never treated
     * as a duplicate.
     */
    private final static int CONNECT_STATUS_NONE = 0xFF;

    /**
     * 是否杰里OTA前断连
     */
    private boolean isJlOtaReconnect = false;

    /**
     * 是否杰里OTA全部重启后重启
     */
    private boolean isJlOtaReconnectAppStart = false;

    /**
     * Registers for screen events, so onDestroy must be called to unregister. Starts at
     * VALUE_STOP_SCAN, so the first tick stops any scan before the first direct connect. After an
     * interrupted JieLi firmware update, connect timeout drops to 2 s and scan length rises to 20
     * s until reset elsewhere.
     */
    public RDScan(OnSearch onSearch) {
        this.listener = onSearch;
        this.bleManagerUtils = BLEManagerUtils.getInstance();
        this.receiverManager = ReceiverManager.getInstance();
        this.receiverManager.addScreenListener(this);
        this.rxTimer = new RxTimer();
        this.numType = VALUE_STOP_SCAN;
        if (BleSpUtils.getInstance().isJLFirmwareUpdateInterrupt()) {
            connectTime = 2000;
            searchTime = 20 * 1000;
        }
        BleSpUtils.getInstance().setSP_JLFirmwareIsUpdating(false);
        initScanCallback();
    }


    /**
     * Read once by parseSearchDevice on the next JieLi OTA-interrupt match, then cleared there.
     */
    public void setJlOtaReconnectAppStart(boolean jlOtaReconnectAppStart) {
        isJlOtaReconnectAppStart = jlOtaReconnectAppStart;
    }

    /**
     * 业务处理
     *
     * @param onScanBase  连接的设备   传null则停止
     * @param connectType 连接的状态 -2 配对取消、配对失败...  -1 关闭app、关闭蓝牙、App启动时  0 配对ing  1 直连成功  2 OTA模式连接成功  3 更新模式连接成功
     */
    public synchronized void changeDevice(BleBase onScanBase, int connectType) {
        // Skips the call when the mapped status equals the previous one.
        changeDevice(onScanBase, connectType, false);
    }

    /**
     * Stores the device and status first, so even a call dropped as a duplicate still updates the
     * target used by the timer steps.
     */
    public synchronized void changeDevice(BleBase onScanBase, int connectType, boolean forceRun) {
        this.saveBleBase = onScanBase;
        this.connectStatus = connectType;
        // Must run before the early return because it also records the new mapped status.
        final boolean sameOldConnectStatusChange = isSameOldConnectStatus();

        LogUtils.v(TAG + "  ==============================================================");
        LogUtils.v(TAG + "  == changeDevice  saveBleBase:" + new Gson().toJson(onScanBase));
        LogUtils.v(TAG + "  == changeDevice  connectStatus:" + connectType + " isSameOldConnectStatus:" + sameOldConnectStatusChange);
        LogUtils.v(TAG + "  == changeDevice  isStart:" + isStart + "  numType:" + numType);
        LogUtils.v(TAG + "  ==============================================================");

        if (forceRun == false) {
            if (sameOldConnectStatusChange) {
                return;
            }
        }
        // connectType 0 (pairing) has no case: it only stores state and updates duplicate
        // tracking.
        switch (connectType) {
            // Stops the cycle without restarting it; if a connect attempt was pending (next step
            // is the timeout) the listener is told to disconnect, and any running scan is stopped.
            case -2: // 连接状态：连接认证失败
                pause();
                if (numType == VALUE_DISCONNECT) {
                    disconnect();
                }
                if (numType == VALUE_STOP_SCAN) {
                    stopScan();
                }
                resetTime(VALUE_DISCONNECT);
                break;
            // Clearing isStart forces start() to reschedule even if running, so the cycle resumes
            // 1 s later from the current numType.
            case -1: // 连接状态：无连接  或  进入前台
                if (onScanBase != null) {
                    isStart = false;
                    start();
                } else {
                    pause();
                    stopScan();
                }
                break;
            // Any successful connection ends JieLi OTA reconnect mode, stops the cycle and scan,
            // and rewinds to the stop-scan step for later.
            case 1: // 连接状态：连接成功
            case 2: // 连接状态：OTA连接成功
            case 3: // 连接状态：OTA连接成功
                isJlOtaReconnect = false;
                pause();
                if (numType == VALUE_STOP_SCAN) {
                    stopScan();
                }
                resetTime(VALUE_SCAN);
                break;
        }
    }

    /**
     * Public form with reset code 0, which is only logged.
     */
    public void resetTime() {
        resetTime(0);
    }

    /**
     * @param isSuspend   是否正在OTA
     * @param onScanBase  待连接的目标设备
     * @param connectType 连接的状态
     */
    public void setSuspendReConnect(boolean isSuspend, BleBase onScanBase, int connectType) {
        // Timings go back to 10 s / 15 s unless an interrupted JieLi update is still recorded.
        this.isSuspendReConnect = isSuspend;
        if (BleSpUtils.getInstance().isJLFirmwareUpdateInterrupt() == false) {
            if (connectTime != 10 * 1000) {
                connectTime = 10 * 1000;
                searchTime = 15 * 1000;
            }
        }
        LogUtils.d(TAG + "  setSuspendReConnect()  connectStatus:" + connectType);
        // A change of the suspend flag clears duplicate tracking so the changeDevice call below is
        // never skipped.
        if (isSuspendReConnectChange(isSuspend)) {
            oldConnectStatusChange = CONNECT_STATUS_NONE;
        }
        // On resume the cycle is made to begin with a direct connect; case -1 in changeDevice then
        // starts it, while cases -2 and 1-3 overwrite numType via resetTime.
        if (isSuspend == false) {
            numType = VALUE_CONNECT;
        }
        // 不是杰里OTA模式，则不需要立连
        isJlOtaReconnect = false;
        changeDevice(onScanBase, connectType);
    }

    // 仅设置是否暂停重连
    public void setSuspendReConnect(boolean isSuspend) {
        // Changes only the flag; no timing, state or cycle update.
        this.isSuspendReConnect = isSuspend;
    }


    /**
     * @param isSuspend   是否正在OTA
     * @param onScanBase  待连接的目标设备
     * @param connectType 连接的状态
     */
    public void setJlOtaSuspendReconnect(boolean isSuspend, BleBase onScanBase, int connectType) {
        // Same steps as setSuspendReConnect, except that on resume the cycle begins with a scan,
        // JieLi reconnect mode is enabled, and changeDevice runs even for a repeated status.
        this.isSuspendReConnect = isSuspend;
        if (BleSpUtils.getInstance().isJLFirmwareUpdateInterrupt() == false) {
            if (connectTime != 10 * 1000) {
                connectTime = 10 * 1000;
                searchTime = 15 * 1000;
            }
        }
        LogUtils.d(TAG + "  setSuspendReConnect()  connectStatus:" + connectType);
        if (isSuspendReConnectChange(isSuspend)) {
            oldConnectStatusChange = CONNECT_STATUS_NONE;
        }
        if (isSuspend == false) {
            numType = VALUE_SCAN;
        }
        // 如果是杰里OTA模式，则需要立连
        isJlOtaReconnect = true;
        LogUtils.d(TAG + " setJlOtaSuspendReconnect");
        // forceRun true, because the JieLi OTA reconnect must proceed even if the mapped status
        // did not change.
        changeDevice(onScanBase, connectType, true);
    }

    /**
     * @param isSuspend   是否正在OTA
     * @param onScanBase  待连接的目标设备
     * @param connectType 连接的状态
     */
    public void setSuspendReConnect(boolean isSuspend, BleBase onScanBase, int connectType, boolean isStart) {
        // Same as the three-argument form, except the last argument becomes changeDevice's
        // forceRun.
        this.isSuspendReConnect = isSuspend;
        if (BleSpUtils.getInstance().isJLFirmwareUpdateInterrupt() == false) {
            if (connectTime != 10 * 1000) {
                connectTime = 10 * 1000;
                searchTime = 15 * 1000;
            }
        }
        LogUtils.d(TAG + "  setSuspendReConnect()  connectStatus:" + connectType);
        if (isSuspendReConnectChange(isSuspend)) {
            oldConnectStatusChange = CONNECT_STATUS_NONE;
        }
        if (isSuspend == false) {
            numType = VALUE_CONNECT;
        }
        // 不是杰里OTA模式，则不需要立连
        isJlOtaReconnect = false;
        // Passes the isStart parameter, not the field, as forceRun.
        changeDevice(onScanBase, connectType, isStart);
    }

    public void onDestroy() {
        // Unregisters the screen listener and cancels any pending step; any scan already started
        // is left as is.
        receiverManager.removeScreenListener(this);
        rxTimer.cancel();
    }

    //--------------------------------------------------------------------------------------------

    /**
     * @return true 两次状态的值不相等   false 两次状态的值相等
     */
    private boolean isSuspendReConnectChange(boolean isSuspendNow) {
        LogUtils.d(TAG + "  isSuspendReConnectChange()  oldSuspendReConnect:" + oldSuspendReConnect + "  isSuspend:" + isSuspendNow);
        // Records the new value on change, so each toggle returns true only once.
        if (isSuspendNow != oldSuspendReConnect) {
            oldSuspendReConnect = isSuspendNow;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断连接的状态  是否和上次一样  来避免重复操作
     *
     * @return true：状态没变  false:状态已不一样
     */
    private boolean isSameOldConnectStatus() {
        // Maps statuses into groups: -2 and -1 stay as is, 0 becomes VALUE_CONNECT, 1-3 become
        // VALUE_DISCONNECT, and any other value keeps the old one and so counts as the same.
        // Example: calls with 2 and then 3 both map to 1, so the second is a duplicate.
        final int oldStatus = oldConnectStatusChange;
        int newStatus = oldStatus;
        switch (connectStatus) {
            case -2:
            case -1:
                newStatus = connectStatus;
                break;
            case 0:
                // 正在配对 比较任意一次就行
                newStatus = VALUE_CONNECT;
                break;
            case 1:
            case 2:
            case 3:
                newStatus = VALUE_DISCONNECT;
                break;
        }
        // Only a changed group is stored, so a run of equal statuses is handled once.
        if (newStatus == oldStatus) {
            return true;
        } else {
            oldConnectStatusChange = newStatus;
            return false;
        }
    }
    //--------------------------------------------------------------------------------------------

    /**
     * 开始
     */
    private void start() {
        // Start-up delay is stopTimeLong (1 s) before the first step.
        if (!isStart) {
            isStart = true;
            reRunRxTimer(stopTimeLong);
            LogUtils.i(TAG + "  start()");
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        // Only cancels the timer; a running scan or pending connect is left to the caller.
        if (isStart) {
            rxTimer.cancel();
            isStart = false;
            LogUtils.i(TAG + "  pause()");
        }
    }


    /**
     * Cancels first so reschedules from different callers never leave two ticks pending.
     */
    private void reRunRxTimer(long time) {
        rxTimer.cancel();
        rxTimer.timer(time, number -> timeIncrease());
    }

    //-------------------------业务--------------------------------------------------------------
    private synchronized void timeIncrease() {
        LogUtils.d(TAG + "  timeIncrease()  numType:" + numType + "  changeIndex:" + changeIndex + "  stopTime:" + stopTime);
        try {
            // Each tick runs one step, sets the next step, and schedules it: connect then wait
            // connectTime, timeout then 1 s, scan then searchTime, stop scan then stopTime. With
            // default timings one full round takes about 10 + 1 + 15 + 1 = 27 s.
            rxTimer.cancel();
            switch (numType) {
                case VALUE_CONNECT:
                    startConnect();
                    LogUtils.d(TAG + " startConnect");
                    numType = VALUE_DISCONNECT;
                    reRunRxTimer(connectTime);
                    break;
                case VALUE_DISCONNECT:
                    disconnect();
                    LogUtils.d(TAG + " disconnect");
                    numType = VALUE_SCAN;
                    reRunRxTimer(disConnectTime);
                    break;
                case VALUE_SCAN:
                    startSearch();
                    LogUtils.d(TAG + " startSearch");
                    numType = VALUE_STOP_SCAN;
                    reRunRxTimer(searchTime);
                    break;
                case VALUE_STOP_SCAN:
                    changeTime();
                    stopScan();
                    LogUtils.d(TAG + " stopScan");
                    // In JieLi OTA reconnect mode the loop goes scan, stop, scan again and never
                    // tries a direct connect.
                    if (isJlOtaReconnect) {
                        numType = VALUE_SCAN;
                    } else {
                        numType = VALUE_CONNECT;
                    }
                    reRunRxTimer(stopTime);
                    break;
            }
            // After each step except the one that schedules a scan, if the app reports no
            // connection (-1) and is not in JieLi OTA reconnect, a device the system already shows
            // as connected is reported at once.
            if (numType != VALUE_SCAN) {
                if (saveBleBase != null && connectStatus == -1 && isJlOtaReconnect == false) {
                    getConnectedDevices(saveBleBase);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, and the next tick is already scheduled only if it was
            // reached before the exception.
            e.printStackTrace();
        }
    }

    private void initLeScanCallback() {
        // Legacy-API callback; same isSearch gate as the ScanCallback path.
        leScanCallback = (bluetoothDevice, rssi, scanRecord) -> {
            if (!isSearch) {
                return;
            }
            setLeScanCallback(bluetoothDevice, rssi, scanRecord);
        };
    }

    private void initScanCallback() {
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // A null result, or one delivered after stopScan cleared isSearch, is ignored.
                if (result == null) {
                    return;
                }
                if (isSearch == false) {
                    return;
                }
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                final ScanRecord scanRecord = result.getScanRecord();
                setScanCallback(device, rssi, scanRecord);
            }
        };
    }

    /**
     * Name comes from the device, then from the advertised name in the scan record, then an empty
     * string; an empty name is kept only if parseSearchDevice can fill it from the saved device.
     */
    private void setScanCallback(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        if (device == null || StringUtils.isEmpty(device.getAddress())) {
            return;
        }
        byte[] scanRecordByte = scanRecord.getBytes();
        String name = device.getName();
        if (StringUtils.isEmpty(name)) {
            name = scanRecord.getDeviceName();
        }
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        parseSearchDevice(device, name, device.getAddress(), rssi, device.getType(), scanRecordByte);
    }

    /**
     * The raw scan record is used as is; there is no fallback to an advertised name.
     */
    private void setLeScanCallback(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null || StringUtils.isEmpty(device.getAddress())) {
            return;
        }
        String name = device.getName();
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        parseSearchDevice(device, name, device.getAddress(), rssi, device.getType(), scanRecord);
    }

    /**
     * With a saved target, a result is accepted only when it matches the target; with no target,
     * any result with a non-empty name is accepted.
     */
    private void parseSearchDevice(BluetoothDevice device, String name, String address, int rssi, int type, byte[] scanRecord) {
        LogUtils.v(TAG + " parseSearchDevice name:" + name + " address:" + address);
        if (saveBleBase != null) {
            if (saveBleBase.isJieLiDevice()) {
                // 地址不匹配时，从杰里OTA中断的广播包中取出MAC再比对
                if (isFilterAddress(device)) {
                    if (TextUtils.isEmpty(name)) {
                        name = saveBleBase.getName();
                    }
                } else {
                    // For a JieLi target with a different address, an OTA-interrupt advertisement
                    // may still carry the target's MAC.
                    final boolean jieLiOtaInterruptDevice = RDJieLiBase.isJieLiOtaInterruptDevice(scanRecord);
                    if (jieLiOtaInterruptDevice == false) {
                        return;
                    } else {
                        // MAC is the six record bytes at offsets 10-15, converted by
                        // ByteUtils.byteToMac. A record shorter than 16 bytes gets no MAC
                        // comparison and goes on with the name it already has.
                        if (scanRecord != null && scanRecord.length >= 16) {
                            byte[] jlHeadBuffer = new byte[5];
                            System.arraycopy(scanRecord, 4, jlHeadBuffer, 0, 5);
                            byte[] jlMacBuffer = new byte[6];
                            System.arraycopy(scanRecord, 10, jlMacBuffer, 0, 6);
                            String jlMac = ByteUtils.byteToMac(jlMacBuffer);
                            if (TextUtils.equals(jlMac, saveBleBase.getAddress())) {
                                if (TextUtils.isEmpty(name)) {
                                    name = saveBleBase.getName();
                                }
                            } else {
                                return;
                            }
                        }
                    }
                }
            } else {
                // Non-JieLi targets must match by address exactly.
                if (!isFilterAddress(device)) {
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    name = saveBleBase.getName();
                }
            }
        }
        // An empty name here means the result was rejected.
        if (!StringUtils.isEmpty(name)) {
            LogUtils.i(TAG + "  scanCallbackResult  扫描到设备，开始连接！" + device.getAddress() + " " + name);
            // Cycle and scan stop before reporting, so only one match is passed on per scan.
            pause();
            stopScan();

            BleBase bleBase = new BleBase();
            bleBase.setName(name);
            bleBase.setAddress(address);
            bleBase.setRssi(rssi);
            List<UUID> uuidList = BleUtils.getUUID(scanRecord);
            bleBase.setUuidList(uuidList);
            // Platform flags are set from the UUIDs advertised in the scan record.
            bleBase.setRtkDevice(RDRealTekBase.isRDRealTekBase(uuidList));
            bleBase.setJieLiDevice(RDJieLiBase.isJieLiDevice(uuidList));
            bleBase.setMtkDevice(MtkBase.isRDMtkDevice(uuidList));
            bleBase.setDual(device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL);
            // Only for a JieLi target: the raw record goes with the device, and an OTA-interrupt
            // advertisement restores 10 s / 15 s timings and decides the OTA reconnect flag.
            if (RDJieLiBase.isSupportJl()) {
                if (saveBleBase != null && saveBleBase.isJieLiDevice()) {
                    bleBase.setScanRecord(scanRecord);
                    final boolean jieLiOtaInterruptDevice = RDJieLiBase.isJieLiOtaInterruptDevice(scanRecord);
                    if (jieLiOtaInterruptDevice) {
                        connectTime = 10 * 1000;
                        searchTime = 15 * 1000;

                        // The first match after an app restart reports the flag as false and
                        // clears it; later matches use the current isJlOtaReconnect.
                        if (isJlOtaReconnectAppStart) {
                            bleBase.setJlOtaSuspendReconnect(false);
                            isJlOtaReconnectAppStart = false;
                        } else {
                            bleBase.setJlOtaSuspendReconnect(isJlOtaReconnect);
                        }
                    }
                }
            }
            sendDevice(bleBase);
            // Rewinds the cycle to the stop-scan step without restarting the timer; code 3 is only
            // logged.
            resetTime(3);
        }
    }

    /**
     * 过滤经典蓝牙的设备
     *
     * @param device
     * @return true 匹配checkAddress false:没有匹配上
     */
    private boolean isFilterAddress(BluetoothDevice device) {
        // Returns false when there is no result, no target, or a target with no address, so the
        // callers reject the result.
        if (device == null) {// 无搜索到的设备
            return false;
        }
        if (saveBleBase == null) {// 无正在新/更新配对的设备
            return false;
        }
        String checkAddress = saveBleBase.getAddress();
        if (StringUtils.isEmpty(checkAddress)) {// 无正在新/更新配对的设备
            return false;
        }
        // Case-sensitive string compare of the two address strings.
        return checkAddress.equals(device.getAddress());
    }

    private void sendDevice(BleBase onScanBase) {
        LogUtils.d(TAG + "  sendDevice() isSuspendReConnect:" + isSuspendReConnect + " " + onScanBase.getName() + "=" + onScanBase.getAddress());
        // Every report to the listener goes through here, so while suspended no connect or match
        // reaches it.
        if (isSuspendReConnect) {
            return;
        }
        if (listener != null) {
            listener.onLeScan(onScanBase);
        }
    }

    /**
     * 目标设备已在系统已连接的设备中时直接回调
     *
     * @param onScanBase
     */
    private void getConnectedDevices(BleBase onScanBase) {
        // Reports the saved device, not the system's device object, on the first address match.
        for (BluetoothDevice device : bleManagerUtils.getConnectedDevices()) {
            if (device.getAddress().equals(onScanBase.getAddress())) {
                sendDevice(onScanBase);
                break;
            }
        }
    }

    //---------------------------------------------------------------------------------------------

    /**
     * 搜索  android >= 8.0 熄屏时用后台扫描设置
     */
    private void startSearch() {
        // With Bluetooth off or no target the step is skipped, but the cycle still moves on to
        // stop scan.
        if (!bleManagerUtils.hasBleOpen() || !bleManagerUtils.isBleOpen() || saveBleBase == null) {
            LogUtils.i(TAG + "  whatSearch  return! " + bleManagerUtils.hasBleOpen() + " "
                    + bleManagerUtils.isBleOpen() + " " + (saveBleBase == null));
            return;
        }
        LogUtils.i(TAG + "  whatSearch  isScreen:" + receiverManager.isScreen());
        // Below Android 8.0 the foreground settings are used even with the screen off.
        if (!receiverManager.isScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0以上用 熄屏后台搜索
            startScan(true);
        } else {
            startScan(false);
        }
    }

    /**
     * @param isBG false:亮屏前台搜索 true:熄屏/后台搜索
     */
    private void startScan(boolean isBG) {
        try {
            // While suspended no scan is started and isSearch stays false.
            if (!isSuspendReConnect) {
                LogUtils.i(TAG + "  startScan()  开始扫描设备!");
                // Set before startScan so callbacks delivered right away are not dropped.
                isSearch = true;
                // Both modes use the same filters and callback; only the settings differ.
                if (!isBG) {
                    bleManagerUtils.getAdapter().getBluetoothLeScanner()
                            .startScan(RDScanSettings.buildScanFilters(),
                                    RDScanSettings.buildScanSettings(), scanCallback);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        bleManagerUtils.getAdapter().getBluetoothLeScanner()
                                .startScan(RDScanSettings.buildScanFilters(),
                                        RDScanSettings.buildScanSettingsBg(), scanCallback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止搜索
     */
    private void stopScan() {
        // Runs only once per scan, since isSearch is cleared here; while suspended the stop is
        // skipped and isSearch stays true.
        if (!isSuspendReConnect && isSearch) {
            isSearch = false;
            LogUtils.i(TAG + "  stopScan()  结束扫描设备!");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && ActivityLifecycleUtils.getInstance().isBackstage()) {
                    bleManagerUtils.getAdapter().getBluetoothLeScanner().stopScan(scanCallback);
                } else {
                    bleManagerUtils.getAdapter().getBluetoothLeScanner().stopScan(scanCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接
     */

    private void startConnect() {
        // Direct connect needs a saved target with both an address and a name; otherwise the step
        // does nothing and the timeout step follows.
        if (saveBleBase == null) {
            LogUtils.i(TAG + "  startConnect saveBleBase==null");
            return;
        }
        if (StringUtils.isEmpty(saveBleBase.getAddress())) {
            LogUtils.i(TAG + "  saveBleBase.getAddress() isEmpty");
            return;
        }
        if (StringUtils.isEmpty(saveBleBase.getName())) {
            LogUtils.i(TAG + "  saveBleBase.getName() isEmpty");
            return;
        }
        LogUtils.i(TAG + "  startConnect 开始直连！");
        //执行连接
        sendDevice(saveBleBase);
    }

    /**
     * 断开
     */
    private void disconnect() {
        // Only statuses -2, -1 and 0 can lead to onLeDisconnect; a connected status (1-3) returns
        // here.
        if (connectStatus >= VALUE_DISCONNECT) {
            return;
        }
        if (isSuspendReConnect) {
            return;
        }
        LogUtils.i(TAG + "  disconnect() 直连超时！" + " isSuspendReConnect:" + isSuspendReConnect);
        if (listener != null) {
            listener.onLeDisconnect();
        }
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void onScreen(boolean isScreen) {
        // Only screen-on matters; screen-off is handled by changeTime and the background scan
        // settings.
        if (isScreen) {
            LogUtils.e(TAG + "  onScreen()  亮屏 connectStatus:" + connectStatus + " numType:" + numType);
            // Acts only when there is a target and the status is -1 (no connection).
            if (saveBleBase == null || connectStatus != -1) {
                return;
            }
            // Ends whatever step is pending (connect attempt or scan) before the retry.
            if (numType == VALUE_DISCONNECT) {
                disconnect();
            }
            if (numType == VALUE_STOP_SCAN) {
                stopScan();
            }
            LogUtils.e(TAG + "  onScreen()  亮屏重试重连1次！");
            // Forces one direct connect 1 s later, whatever step the cycle was in or whether it
            // was running.
            isStart = true;
            numType = VALUE_CONNECT;
            reRunRxTimer(stopTimeLong);
        }
    }

    @Override
    public void onUserPresent() {
        // Rewinds to the stop-scan step with code 4; the timer is not restarted.
        resetTime(4);
    }

    /**
     * @param status 触发重置
     */
    private void resetTime(int status) {
        LogUtils.d(TAG + "  resetTime  重置时间间隔!   code:" + status);
        // Next tick runs stop scan first, and the back-off index and delay go back to start
        // values.
        numType = VALUE_STOP_SCAN;
        changeIndex = 0;
        stopTime = stopTimeLong;
        // When the status is not pairing (0) or connected (1) and the cycle is stopped, duplicate
        // tracking is cleared so the next changeDevice call runs in full.
        if (connectStatus != 0
                && connectStatus != 1
                && isStart == false) {
            oldConnectStatusChange = CONNECT_STATUS_NONE;
        }
    }

    private void changeTime() {
        // Screen off picks from the Bg delays, screen on from the foreground ones; with the
        // current constants that is 5000 ms off and 1000 ms on in every range.
        if (!receiverManager.isScreen()) {
            if (changeIndex >= SCAN_COUNT && changeIndex < 15) {
                stopTime = stopTimeShortBg;
            } else if (changeIndex >= 15) {
                stopTime = stopTimeTooLongBg;
            } else {
                stopTime = stopTimeLongBg;
            }
        } else {
            if (changeIndex >= SCAN_COUNT && changeIndex < 15) {
                stopTime = stopTimeShort;
            } else if (changeIndex >= 15) {
                stopTime = stopTimeTooLong;
            } else {
                stopTime = stopTimeLong;
            }
        }
        // Incremented after choosing, so the first five stop-scan steps (index 0-4) use the first
        // range.
        changeIndex++;
    }
}
