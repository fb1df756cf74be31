/*
 * Singleton that creates one JieLiWatchOp and relays its init and upgrade events to registered
 * listeners. init builds the op once, with callbacks that set local flags and then notify; a
 * listener added later through setOnWatchSystemInitListener is immediately told of a successful
 * init or a pending mandatory upgrade. A BLE listener clears the init flag when a JieLi device's
 * connection state leaves 2 or 3. JLWatchRecordManager takes the op from here through
 * getJlWatchOp, so this init must run before that manager's init.
 */
package com.rd.rdnordic.platform.jieli;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.rd.blelibrary.listener.BLEListener;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdutils.LogUtils;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class JLWatchSystemManager {
    private static JLWatchSystemManager instance;
    private static final String TAG = JLWatchSystemManager.class.getSimpleName();
    /**
     * Set by onWatchSystemInit and cleared by a connection change or release; used here only to
     * replay a success to late listeners.
     */
    private boolean watchSystemOk = false;
    private CopyOnWriteArrayList<OnWatchSystemInitListener> initListeners = new CopyOnWriteArrayList<>();
    private JieLiWatchOp watchOp;
    /**
     * Stays true until release, so every listener added afterwards is told of the upgrade.
     */
    private boolean mandatoryUpgradeRequired = false;
    private boolean resourceUpdateUnfinished = false;
    private boolean firmwareUpdateUnfinished = false;
    private final BLEListener bleListener = new BLEListener() {
        @Override
        public void onConnectChange(BluetoothDevice device, int state) {
            super.onConnectChange(device, state);
            if (BLEAgmHelper.getInstance().isJieliDevice()) {
                // Any state other than 2 or 3 clears the flag, so a listener added after the link
                // changes is not told that init succeeded.
                if (state != 2 && state != 3) {
                    LogUtils.d(TAG + " onConnectChanged status != BLEConnectStatus.CONNECTED initWatchOk false");
                    watchSystemOk = false;
                }
            }
        }

        @Override
        public void onMtuChange(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChange(gatt, mtu, status);
        }

        @Override
        public void onReceiveData(BluetoothDevice device, UUID serviceUUID, byte[] packet) {
            super.onReceiveData(device, serviceUUID, packet);
        }
    };

    public static JLWatchSystemManager getInstance() {
        if (instance == null) {
            synchronized (JLWatchSystemManager.class) {
                if (instance == null) {
                    instance = new JLWatchSystemManager();
                }
            }
        }
        return instance;
    }

    public JieLiWatchOp getJlWatchOp() {
        return watchOp;
    }

    /**
     * Only the first call does anything: later calls, including ones with a different
     * systemListener, are ignored while watchOp exists. The application context keeps the
     * long-lived op from holding the caller's context.
     */
    public void init(Context context, OnWatchSystemListener systemListener) {
        LogUtils.i(TAG + " init");
        if (watchOp == null) {
            LogUtils.i(TAG + " new JLWatchOp");
            watchOp = new JieLiWatchOp(context.getApplicationContext(), 1,
                    new JieLiWatchOp.OnUpgradeUnfinishedListener() {
                        @Override
                        public void onFirmWareUpdateUnfinished() {
                            firmwareUpdateUnfinished = true;
                            LogUtils.i(TAG + " " + " onFirmWareUpdateUnfinished");
                            if (systemListener != null) {
                                systemListener.onFirmWareUpdateUnfinished();
                            }
                        }

                        @Override
                        public void onResourceUpdateUnfinished() {
                            resourceUpdateUnfinished = true;
                            LogUtils.i(TAG + " " + " onResourceUpdateUnfinished");
                            if (systemListener != null) {
                                systemListener.onResourceUpdateUnfinished();
                            }
                        }
                    }, new JieLiWatchOp.OnWatchSystemInitListener() {
                @Override
                public void onMandatoryUpgrade() {
                    mandatoryUpgradeRequired = true;
                    notifyMandatoryUpgrade();
                }

                @Override
                public void onWatchSystemInit(boolean initResult) {
                    watchSystemOk = initResult;
                    LogUtils.i(TAG + " " + " onWatchSystemInit  finished:" + initResult);
                    notifyInitResult(initResult);
                }
            });
            // Registered only alongside the first creation of the op, so the BLE listener is added
            // once.
            BLEAgmHelper.getInstance().addBLEListener(bleListener);
        }
    }

    /**
     * Asks the op itself rather than the local flag, so the answer does not depend on the BLE
     * listener having seen a disconnect.
     */
    public boolean isInitWatchOK() {
        if (getJlWatchOp() != null && getJlWatchOp().isWatchSystemOk()) {
            return true;
        }
        return false;
    }

    /**
     * watchOp and the BLE listener stay in place, so a later init does not build a new op.
     */
    public void release() {
        watchSystemOk = false;
        mandatoryUpgradeRequired = false;
        resourceUpdateUnfinished = false;
        firmwareUpdateUnfinished = false;
        initListeners.clear();
    }

    public void removeOnWatchSystemInitListener(OnWatchSystemInitListener listener) {
        if (initListeners.contains(listener)) {
            initListeners.remove(listener);
        }
    }

    /**
     * No duplicate check here: adding the same listener twice makes it receive every later
     * notification twice. On replay, init success is reported before a mandatory upgrade.
     */
    public void setOnWatchSystemInitListener(OnWatchSystemInitListener listener) {
        initListeners.add(listener);
        LogUtils.d(TAG + " setOnWatchSystemInitListener initWatchOK:" + watchSystemOk);
        if (watchSystemOk) {
            listener.onWatchSystemInit(true);
        }
        if (mandatoryUpgradeRequired) {
            listener.onMandatoryUpgrade();
        }
    }


    /**
     * The copy-on-write iterator walks a snapshot, so a listener removed during this loop still
     * gets this notification.
     */
    private void notifyInitResult(boolean result) {
        Iterator<OnWatchSystemInitListener> it = initListeners.iterator();
        while (it.hasNext()) {
            OnWatchSystemInitListener listener = it.next();
            if (listener != null) {
                listener.onWatchSystemInit(result);
            }
        }
    }

    private void notifyMandatoryUpgrade() {
        Iterator<OnWatchSystemInitListener> it = initListeners.iterator();
        while (it.hasNext()) {
            OnWatchSystemInitListener listener = it.next();
            if (listener != null) {
                listener.onMandatoryUpgrade();
            }
        }
    }


    public interface OnWatchSystemInitListener {
        void onMandatoryUpgrade();
        void onWatchSystemInit(boolean initResult);
    }

    public interface OnWatchSystemListener {

        void onFirmWareUpdateUnfinished();

        void onResourceUpdateUnfinished();

    }
}
