/*
 * Singleton that starts bonding with the stored bound device in one of several modes: BLE, HID,
 * dual, SPP or classic Bluetooth. Each public bond call stores its flag and device from
 * BleSpUtils, registers or unregisters itself with ReceiverManager as a bond listener, and posts a
 * message to a main-looper Handler. Any pending message of the same kind is removed first, so
 * rapid calls collapse into one. The handler checks the address and the existing bond state, then
 * calls BLEManagerUtils or BluetoothSPPManager. Bond outcomes come back through onBleBondStatus
 * and are published on EventBus as OtherEvent 2022, after which the listener is removed.
 */
package com.rd.rdbluetooth.utils;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BtInfoBean;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.listener.BleBondListener;
import com.rd.rdbluetooth.receive.ReceiverManager;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;
import com.rd.spplibrary.BluetoothSPPManager;

import org.greenrobot.eventbus.EventBus;

public class RDBondUtils implements BleBondListener {
    private static final String TAG = "SCAN <RDBondUtils>";
    /**
     * Mode flags are read when the handler runs, so a later call before handling overrides an
     * earlier one.
     */
    private boolean isBtBond;
    private boolean isBleBond;
    private boolean isDualBond;
    private BtInfoBean btInfoBean;
    private final BLEManagerUtils bleManagerUtils;
    private final ReceiverManager receiverManager;
    private BluetoothSPPManager bluetoothSPPManager;

    /**
     * Device whose address the handler bonds and onBleBondStatus matches; loaded from BleSpUtils
     * by the bond calls.
     */
    private BleBase bleBase;
    private volatile static RDBondUtils instance;

    private RDBondUtils() {
        bleManagerUtils = BLEManagerUtils.getInstance();
        receiverManager = ReceiverManager.getInstance();
        bluetoothSPPManager = BluetoothSPPManager.getInstance();
    }

    /**
     * Double-checked locking on the volatile field creates only one instance across threads.
     */
    public static RDBondUtils getInstance() {
        if (instance == null) {
            synchronized (RDBondUtils.class) {
                if (instance == null) {
                    instance = new RDBondUtils();
                }
            }
        }
        return instance;
    }

    private final int what_changeBondBt = 0;
    private final int what_changeBondBle = 1;
    private final int what_changeBondDual = 2;
    private final int what_changeBondHID = 3;
    private final int what_changeBondSPP = 4;

    /**
     * Runs on the main thread; each case returns early on an empty address.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Unlike the other modes, HID has no already-bonded check; it calls createBtBond
                // whenever isBleBond is set.
                case what_changeBondHID:
                    if (bleBase != null) {
                        String macAddress = bleBase.getAddress();
                        if (StringUtils.isEmpty(macAddress)) {
                            LogUtils.e(TAG + "  changeBond() macAddress.isEmpty()");
                            return;
                        }
                        if (isBleBond) {
                            bleManagerUtils.createBtBond(macAddress);
                        }
                    }
                    break;
                case what_changeBondBt:
                    if (btInfoBean != null) {
                        String macAddress = btInfoBean.getMacAddress();
                        if (StringUtils.isEmpty(macAddress)) {
                            LogUtils.d(TAG + "  changeBond() macAddress.isEmpty()");
                            return;
                        }
                        // Classic mode skips a device that is already bonded without posting a
                        // result, and only bonds when isBtBond is set and the device is not
                        // connected.
                        if (bleManagerUtils.isDeviceBond(macAddress)) {
                            LogUtils.d(TAG + "  changeBond() Device already bound. macAddress:" + macAddress);
                            return;
                        }
                        if (isBtBond && !btInfoBean.isBtConnect()) {
                            LogUtils.d(TAG + "  createBtBond");
                            bleManagerUtils.createBtBond(macAddress);
                        } else if (!isBleBond) {
                            btInfoBean.isBtConnect();
                        }
                    }
                    break;
                case what_changeBondBle:
                    if (bleBase != null) {
                        String macAddress = bleBase.getAddress();
                        if (StringUtils.isEmpty(macAddress)) {
                            LogUtils.e(TAG + "  changeBond() macAddress.isEmpty()");
                            return;
                        }
                        // An existing bond is reported at once as success, which also unregisters
                        // the listener.
                        if (bleManagerUtils.isDeviceBond(macAddress)) {
                            LogUtils.d(TAG + "  changeBond() Device already bound. macAddress:" + macAddress);
                            postBleBond(true);
                            return;
                        }
                        if (isBleBond) {
                            bleManagerUtils.createBtBond(macAddress);
                        }
                    }
                    break;
                case what_changeBondDual:
                    if (bleBase != null) {
                        String macAddress = bleBase.getAddress();
                        if (StringUtils.isEmpty(macAddress)) {
                            LogUtils.e(TAG + "  changeBond() macAddress.isEmpty()");
                            return;
                        }
                        if (bleManagerUtils.isDeviceBond(macAddress)) {
                            LogUtils.d(TAG + "  changeBond() Device already bound. macAddress:" + macAddress);
                            postBleBond(true);
                            return;
                        }
                        // Dual mode uses pair rather than createBtBond.
                        if (isDualBond) {
                            bleManagerUtils.pair(macAddress);
                        }
                    }
                    break;
                case what_changeBondSPP:
                    if (bleBase != null) {
                        String macAddress = bleBase.getAddress();
                        if (StringUtils.isEmpty(macAddress)) {
                            LogUtils.e(TAG + "  changeBond() macAddress.isEmpty()");
                            return;
                        }
                        // SPP reports success and opens the SPP connection when already bonded;
                        // otherwise it pairs through the SPP manager.
                        if (bleManagerUtils.isDeviceBond(macAddress)) {
                            LogUtils.d(TAG + "  changeBond() Device already bound. macAddress:" + macAddress);
                            postBleBond(true);
                            bluetoothSPPManager.connect(macAddress);
                            return;
                        }
                        bluetoothSPPManager.pair(macAddress);
                    }
                    break;
            }
        }
    };

    /**
     * When called with false, the listener is removed but the message is still posted. If bleBase
     * was set earlier and is already bonded, the handler still posts a success result.
     */
    public void changeBondBLE(boolean isBle) {
        isBleBond = isBle;
        if (isBle) {
            bleBase = BleSpUtils.getInstance().getBindingDevice();
            receiverManager.addBleBondListener(this);
        } else {
            receiverManager.removeBleBondListener(this);
        }
        // Removing first keeps at most one pending BLE message.
        handler.removeMessages(what_changeBondBle);
        handler.sendEmptyMessage(what_changeBondBle);
    }

    /**
     * Shares isBleBond with BLE mode, so calling one changes the other's flag.
     */
    public void changeBondHID(boolean isBle) {
        isBleBond = isBle;
        if (isBle) {
            bleBase = BleSpUtils.getInstance().getBindingDevice();
            receiverManager.addBleBondListener(this);
        } else {
            receiverManager.removeBleBondListener(this);
        }
        handler.removeMessages(what_changeBondHID);
        handler.sendEmptyMessage(what_changeBondHID);
    }

    public void changeBondDual(boolean isBle) {
        isDualBond = isBle;
        if (isBle) {
            bleBase = BleSpUtils.getInstance().getBindingDevice();
            receiverManager.addBleBondListener(this);
        } else {
            receiverManager.removeBleBondListener(this);
        }
        handler.removeMessages(what_changeBondDual);
        handler.sendEmptyMessage(what_changeBondDual);
    }

    /**
     * No flag is involved; the SPP path always runs when bleBase is set.
     */
    public void bondSPP() {
        bleBase = BleSpUtils.getInstance().getBindingDevice();
        receiverManager.addBleBondListener(this);
        handler.removeMessages(what_changeBondSPP);
        handler.sendEmptyMessage(what_changeBondSPP);
    }

    /**
     * 绑定经典蓝牙
     */
    public void changeBondBt(boolean isBle) {
        isBtBond = isBle;
        btInfoBean = BleSpUtils.getInstance().getBtInfo();
        if (bleBase == null) {
            bleBase = BleSpUtils.getInstance().getBindingDevice();
        }
        handler.removeMessages(what_changeBondBt);
        handler.sendEmptyMessageDelayed(what_changeBondBt, 3 * 1000L);
    }

    @Override
    public void onBleBondStatus(BluetoothDevice device, boolean isBond) {
        if (device != null && bleBase != null) {
            LogUtils.i(TAG + " onBleBondStatus ==> " + device.getAddress() + "  " + bleBase.getAddress() + "  isBond:" + isBond);
            if (bleBase.getAddress().equals(device.getAddress())) {
                postBleBond(isBond);
            }
        } else {
            LogUtils.e(TAG + " onBleBondStatus ==> device == null || bleBase == null");
        }
    }

    /**
     * Subscribers recognise the result by code 2022; the listener is removed after any result,
     * true or false.
     */
    private void postBleBond(boolean isBond) {
        OtherEvent event = new OtherEvent(2022);
        event.setResult(isBond);
        EventBus.getDefault().post(event);
        receiverManager.removeBleBondListener(this);
    }
    /**
     * Pairs the given address directly, without registering a listener or posting an event.
     */
    public void pairDevices(String address){
        if (bleManagerUtils!=null){
            bleManagerUtils.pair(address);
        }
    }
}
