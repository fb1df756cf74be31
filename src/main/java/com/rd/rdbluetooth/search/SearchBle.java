/*
 * Runs a shared BLE scanner that switches itself on and off on a one-second timer and hands each
 * found device to the registered ScanListener objects. Adding the first listener starts the timer,
 * and removing the last one stops both the timer and the scan. Each tick reads the screen state
 * from ReceiverManager. With the screen off, an active scan is stopped; once the screen has stayed
 * on long enough, a counter triggers a toggle message that starts or stops the LE scan. Scan
 * results are packed into a BleBase, serialized to JSON and posted to a main-looper Handler, which
 * parses them back and calls every listener.
 */
package com.rd.rdbluetooth.search;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.SearchBleBean;
import com.rd.rdbluetooth.listener.ScanListener;
import com.rd.rdbluetooth.listener.ScreenListener;
import com.rd.rdbluetooth.receive.ReceiverManager;
import com.rd.rdmtk.MtkBase;
import com.rd.rdnordic.platform.jieli.RDJieLiBase;
import com.rd.rdnordic.platform.realtek.RDRealTekBase;
import com.rd.rdutils.BleUtils;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SearchBle implements ScreenListener {

    private static final String TAG = "SCAN <SearchBle>";
    private final ReceiverManager receiverManager;
    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile SearchBle instance;
    private final String hanKey_BleData = "mBle";
    private final int hanKey_scan = 0;
    private final int hanKey_search = 1;
    private final int hanKey_stop = 2;
    private final int hanKey_timeIncrease = 3;
    private static final int startTimeNum = 30;                                                       //扫描中达到该计数后停止扫描  30s
    private static final int stopTimeNum = 5;                                                       //未扫描时达到该计数后开始扫描  5s
    private static final int screenTimeNum = 5;                                                       //监听是否屏幕亮了 5s
    private final Gson gson = new Gson();
    private final ArrayList<ScanListener> ListenerList = new ArrayList<>();//监听器集合
    private final Handler hanScan;                       //监听计时器用到的
    private final BLEManagerUtils bleManagerUtils;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private ScanCallback scanCallback;
    private boolean isTimerRun = true;
    private int stopNum = 0;            //停止扫描时间间隔
    private int screenNum = 0;          //屏幕亮间隔
    /**
     * Chooses which threshold scanTimerTask compares stopNum against: startTimeNum while true,
     * stopTimeNum while false.
     */
    private boolean isStart = false;
    /**
     * Set by startScan (only after the Bluetooth checks pass) and cleared by stopScan; the search
     * message and the screen-off branch read it to decide whether to start or stop.
     */
    private boolean isScanIng = false;
    /**
     * Time of the last startScan or reset, in milliseconds; scanTimerTask will not send a new
     * search message within 5000 ms of it, and the initial 0 lets the first check pass.
     */
    private long START_LAST_TIME = 0;


    /**
     * 添加设备
     */
    public void addDevice() {


    }


    private SearchBle() {
        // Bound to the main looper, so listener callbacks, scan start and stop, and every timer
        // tick run on the main thread one message at a time.
        hanScan = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case hanKey_scan:
                            try {
                                // The device arrives as JSON inside the bundle; a parse failure or
                                // a missing BleBase drops only this result.
                                String ble_data = msg.getData().getString(hanKey_BleData);
                                SearchBleBean searchBleBean = gson.fromJson(ble_data, SearchBleBean.class);
                                BleBase mDevice = searchBleBean.getBleBase();
                                if (mDevice == null)
                                    return;
                                for (ScanListener listener : ListenerList) {
                                    if (listener != null)
                                        listener.onLeScan(mDevice);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case hanKey_search:
                            LogUtils.v(TAG + "  =====> hanKey_search isScanIng=" + isScanIng);

                            // Each search message toggles the scan, stopping it if running and
                            // starting it otherwise.
                            if (isScanIng) {
                                stopScan();
                            } else {
                                startScan();
                            }
                            break;
                        case hanKey_stop:
                            LogUtils.v(TAG + "  =====> hanKey_stop isScanIng=" + isScanIng);
                            stopScan();
                            break;
                        case hanKey_timeIncrease:
                            scanTimerTask();
                            // Reschedules itself so a tick runs about once a second until
                            // stopTimer removes the pending message.
                            hanScan.sendEmptyMessageDelayed(hanKey_timeIncrease, 1000);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        bleManagerUtils = BLEManagerUtils.getInstance();
        receiverManager = ReceiverManager.getInstance();
        // Registers this singleton for screen callbacks, although the timer polls
        // receiverManager.isScreen() directly.
        receiverManager.addScreenListener(this);

        // The callback must exist before startScan or stopScan run, since both log and return when
        // it is null.
        initScanCallback();


    }


    public static SearchBle getInstance() {
        if (instance == null) {
            synchronized (SearchBle.class) {
                if (instance == null) {
                    instance = new SearchBle();
                }
            }
        }
        return instance;
    }

    /**
     * 重置时间
     */
    public void reset() {
        // Sets the counters as if the screen had been on and idle; the next screen-on tick pushes
        // stopNum from 5 to 6, but the interval guard in scanTimerTask holds it back until 5000 ms
        // after this call.
        START_LAST_TIME = System.currentTimeMillis();
        screenNum = screenTimeNum;
        stopNum = stopTimeNum;
        isStart = false;
    }


    /**
     * 添加扫描监听
     */
    public void addListener(ScanListener searchListener) {
        if (searchListener == null) {
            LogUtils.e(TAG + " Error! addListener  searchListener == null");
            return;
        }
        // A listener that is already registered is not added twice.
        if (!ListenerList.contains(searchListener)) {
            ListenerList.add(searchListener);
        }
        LogUtils.d(TAG + " addListener  ListenerList.size()=" + ListenerList.size());
        // Only the first listener starts the search timer. Re-adding the sole listener also lands
        // here and restarts the timer with a fresh one-second delay.
        if (ListenerList.size() == 1) {
            startSearch();
        } else {
            addDevice();
        }
    }

    /**
     * 移除监听，没有监听时停止扫描
     */
    public void removeListener(ScanListener searchListener) {
        if (searchListener == null) {
            LogUtils.e(TAG + " Error! addListener  searchListener == null");
            return;
        }
        ListenerList.remove(searchListener);
        // Scanning stops only once no listener remains.
        if (ListenerList.size() == 0) {
            stopSearch();
        }
    }

    private void startSearch() {
        // Starts screenNum and stopNum at their limits, so with the screen on the first tick one
        // second later already reaches the search threshold, subject to the 5000 ms guard.
        screenNum = screenTimeNum;
        isStart = false;
        stopNum = stopTimeNum;
        receiverManager.resetScreenOn();
        startTimer();


    }

    private void stopSearch() {
        stopTimer();
        isStart = false;
        stopNum = 0;
        // Drops any queued stop before sending one immediately, so stop messages do not pile up.
        hanScan.removeMessages(hanKey_stop);
        hanScan.sendEmptyMessage(hanKey_stop);
    }


    private void startTimer() {
        // Clearing first keeps a single self-rescheduling tick chain; two chains would advance the
        // counters twice per second.
        stopTimer();
        isTimerRun = true;
        hanScan.sendEmptyMessageDelayed(hanKey_timeIncrease, 1000);
    }

    private void stopTimer() {
        isTimerRun = false;
        hanScan.removeMessages(hanKey_timeIncrease);
    }

    private void startScan() {
        // With Bluetooth absent or off the call does nothing and isScanIng stays false, so the
        // next toggle tries to start again.
        if (!bleManagerUtils.hasBleOpen() || !bleManagerUtils.isBleOpen()) {
            return;
        }
        addDevice();
        isScanIng = true;
        LogUtils.i(TAG + "  startScan()");
        // Recorded here so the next search toggle waits at least 5000 ms after a start.
        START_LAST_TIME = System.currentTimeMillis();
        if (scanCallback == null) {
            LogUtils.e(TAG + "  startScan() scanCallback == null");
            return;
        }
        // Uses the filters and settings from RDScanSettings; results arrive through scanCallback.
        bleManagerUtils.getAdapter().getBluetoothLeScanner().startScan(RDScanSettings.buildScanFilters(), RDScanSettings.buildScanSettings(), scanCallback);

    }

    private void stopScan() {
        try {
            // Cleared before the stop call so the state reads as stopped even if stopping throws,
            // which is caught and logged.
            isScanIng = false;
            LogUtils.i(TAG + "  stopScan()");
            if (scanCallback == null) {
                LogUtils.e(TAG + "  stopScan() scanCallback == null");
                return;
            }
            bleManagerUtils.getAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLeScanCallback() {
        leScanCallback = this::setLeScanCallback;
    }

    private void initScanCallback() {
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);


                // Null results are skipped; otherwise the device, signal strength and
                // advertisement record go on to setScanCallback.
                if (result == null)
                    return;
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                setScanCallback(device, rssi, result.getScanRecord());
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                LogUtils.e(TAG + "  onScanFailed()  errorCode:" + errorCode);
            }
        };
    }

    private void setScanCallback(BluetoothDevice mDevice, int rssi, ScanRecord scanRecord) {
        if (mDevice == null)
            return;

        // Devices without an address are dropped before any parsing.
        if (StringUtils.isEmpty(mDevice.getAddress()))
            return;
        byte[] scanReord = scanRecord.getBytes();
        String name = mDevice.getName();
        // Falls back to the name in the advertisement when the device reports none, and uses an
        // empty string if neither exists.
        if (StringUtils.isEmpty(name)) {
            name = scanRecord.getDeviceName();
        }
        packSearchDevice(StringUtils.isEmpty(name) ? "" : name, mDevice.getAddress(), rssi, mDevice.getType(), scanReord);
    }

    private void packSearchDevice(String name, String address, int rssi, int type, byte[] scanReord) {
        BleBase mBleDevice = new BleBase();
        mBleDevice.setName(name);                                             //名称
        mBleDevice.setAddress(address);                                       //mac
        mBleDevice.setRssi(rssi);                                             //信号值
        // The UUIDs parsed from the raw advertisement set the MTK, RealTek and JieLi flags below.
        List<UUID> uuidList = BleUtils.getUUID(scanReord);                    //uuid
        mBleDevice.setUuidList(uuidList);                                      //uuid
        mBleDevice.setMtkDevice(MtkBase.isRDMtkDevice(uuidList));              //是否是MTK平台
        mBleDevice.setRtkDevice(RDRealTekBase.isRDRealTekBase(uuidList));      //是否是RealTek平台
        mBleDevice.setJieLiDevice(RDJieLiBase.isJieLiDevice(uuidList));        //是否是杰理平台

        // DEVICE_TYPE_DUAL marks a device that supports both classic Bluetooth and LE.
        mBleDevice.setDual(type == BluetoothDevice.DEVICE_TYPE_DUAL);          //设备类型

        // For a JieLi OTA-interrupt record, the bytes at indices 23 and 22 are copied in that
        // swapped order into a two-byte array and formatted by ByteUtils.byteToVersion. The device
        // is then flagged as JieLi and OTA-interrupted, which overrides the UUID-based JieLi flag,
        // and is named "OTA Device" if it has no name.
        if (RDJieLiBase.isSupportJl() && RDJieLiBase.isJieLiOtaInterruptDevice(scanReord)) {//杰里需要特殊处理
            byte[] versionBytes = new byte[2];
            versionBytes[0] = scanReord[23];
            versionBytes[1] = scanReord[22];
            String version = ByteUtils.byteToVersion(versionBytes);
            mBleDevice.setFirmversion(version);
            LogUtils.d("scanRecord length:" + scanReord.length + " setFirmversion " + mBleDevice.getFirmversion());
            mBleDevice.setJieLiDevice(true);
            mBleDevice.setJieLiOtaInterruptDevice(true);
            if (TextUtils.isEmpty(mBleDevice.getName()))
                mBleDevice.setName("OTA Device");
        }
        sendSearchDevice(mBleDevice, scanReord);
    }


    /**
     * Applies the same filtering as setScanCallback for the legacy LeScanCallback signature, but
     * takes no fallback name from the record.
     */
    private void setLeScanCallback(BluetoothDevice mDevice, int rssi, byte[] scanReord) {
        if (mDevice == null)
            return;

        if (StringUtils.isEmpty(mDevice.getAddress()))
            return;
        String name = mDevice.getName();
        packSearchDevice(StringUtils.isEmpty(name) ? "" : name, mDevice.getAddress(), rssi, mDevice.getType(), scanReord);
    }

    /**
     * The device and raw record are serialized so they can cross to the main looper as a Bundle
     * string; the hanKey_scan case parses them back.
     */
    private void sendSearchDevice(BleBase mDevice, byte[] scanReord) {
        Bundle bundle = new Bundle();
        SearchBleBean searchBleBean = new SearchBleBean();
        searchBleBean.setBleBase(mDevice);
        searchBleBean.setScanRecord(scanReord);
        bundle.putString(hanKey_BleData, gson.toJson(searchBleBean));
        Message message = new Message();
        message.setData(bundle);
        message.what = hanKey_scan;
        hanScan.sendMessage(message);
    }

    /**
     * 扫描时间轮询
     */
    private void scanTimerTask() {
        // stopTimer clears isTimerRun, so a tick that was already dequeued does nothing.
        if (isTimerRun) {
            LogUtils.d(TAG + "  stopNum=" + stopNum + "  stopTimeNum=" + stopTimeNum + "  screenNum=" + screenNum + "  isStart:" + isStart + "  receive:" + receiverManager.isScreen() + "  isScanIng:" + isScanIng);

            //亮屏监听，不能用于真实判断，只用于稍微检测，和停止扫描时间做区别，
            if (screenNum < screenTimeNum) {
                screenNum++;
            }

            //屏幕已灭
            if (!receiverManager.isScreen()) {

                //如果正在扫描,以停止扫描的时间为准
                if (isScanIng) {
                    // When the screen goes off, the stop is sent and the counters are set as if
                    // idle. screenNum drops to 0, so counting toward a new scan resumes only after
                    // five screen-on ticks.
                    hanScan.sendEmptyMessage(hanKey_stop);
                    isStart = false;
                    stopNum = stopTimeNum;
                    screenNum = 0;
                }

            } else {
                // 以亮屏的计算时间为准

                //经过几秒屏幕没有熄灭，才判定是屏幕真的点亮了。
                if (screenNum >= screenTimeNum) {
                    // stopNum counts seconds since the last toggle. Example with isStart false:
                    // stopNum goes from 5 to 6, which meets stopTimeNum (5), so a search toggle is
                    // sent 500 ms later and stopNum returns to 0; five more ticks reach the
                    // threshold again.
                    stopNum++;
                    if ((isStart && stopNum >= startTimeNum) || (!isStart && stopNum >= stopTimeNum)) {
                        if (isStart) {
                            hanScan.removeMessages(hanKey_stop);
                            hanScan.sendEmptyMessage(hanKey_stop);
                        } else {
                            //防止连续操作两次
                            long intervalTime = Math.abs(System.currentTimeMillis() - START_LAST_TIME);
                            LogUtils.v(TAG + "  =====> scanTimerTask() intervalTime=" + intervalTime);
                            // Within 5000 ms of the last start, the increment is undone and the
                            // tick ends, so the check repeats each second until the gap has
                            // passed.
                            if (intervalTime < 5000) {
                                LogUtils.v(TAG + "  scanTimerTask  intervalTime=" + intervalTime);
                                stopNum--;
                                return;
                            }
                            // Any queued toggle is replaced, so two ticks never queue two toggles
                            // that would cancel each other.
                            hanScan.removeMessages(hanKey_search);
                            hanScan.sendEmptyMessageDelayed(hanKey_search, 500);
                        }
                        stopNum = 0;
                    }
                }
            }
        }
    }

    @Override
    public void onScreen(boolean screen) {
        // Only logs here; the screen state is read by polling in scanTimerTask.
        LogUtils.e(TAG + "  onScreen()  screen:" + screen);
    }

    @Override
    public void onUserPresent() {
        LogUtils.e(TAG + "  onUserPresent()");
    }
}
