/*
 * Splits outgoing byte arrays into MTU-sized packets and writes them one at a time to a Bluetooth
 * GATT characteristic, driven by a Handler on the constructing thread's Looper. sendDataTo chunks
 * the data and enqueues beans. The first enqueue while idle sets the sending flag and posts the
 * process message, and processQueue then writes the queue head. A failed write is retried after
 * 300 ms, while an accepted write leaves the head queued until onWriteResult removes it and posts
 * the next one. onServicesDiscovered or setDefaultUuids must supply a GATT and default UUIDs
 * before packets without their own UUIDs have a target.
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.blelibrary.bean.BLESendBean;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue state is shared between the public methods and handler callbacks; sending stays true from
 * the first enqueue until completeHead finds the queue empty.
 */
final class BleSendQueue {
    private final String tag = "BLESend";
    private final WeakReference<Context> contextRef;
    /**
     * Delay before retrying the head after writeBean reports a failure.
     */
    private final long sendTimeoutMillis = 300;
    /**
     * Unbounded, so put never waits for space; the head stays in place until completeHead polls
     * it, so peek in processQueue sees the same bean across retries.
     */
    private final LinkedBlockingQueue<BLESendBean> sendQueue = new LinkedBlockingQueue<>();
    private final SendHandler handler;
    /**
     * Volatile because it is written both by public methods and by handler callbacks.
     */
    private volatile boolean sending;
    private BluetoothGatt gatt;
    /**
     * Packet size of 20 bytes until setMtuSize changes it.
     */
    private int mtuSize = 20;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic characteristic;
    private UUID defServiceUuid;
    private UUID defCharacteristicUuid;


    public BleSendQueue(Context context) {
        contextRef = new WeakReference<>(context);
        // Requires a Looper on the calling thread; every queue step after this runs on it.
        handler = new SendHandler(Looper.myLooper(), context);
    }

    /**
     * Replaces any pending process message with one delayed by sendTimeoutMillis, so repeated
     * failures retry at 300 ms intervals instead of piling up messages.
     */
    private void scheduleSend() {
        if (handler != null) {
            handler.removeMessages(2301);
            handler.sendEmptyMessageDelayed(2301, sendTimeoutMillis);
        }
    }

    /**
     * Removing first keeps at most one process message pending, and nothing is posted once sending
     * is false, which stops the loop after reset or an emptied queue.
     */
    private void sendNext() {
        if (handler != null) {
            handler.removeMessages(2301);
            if (sending) {
                if (delayEnabled) {
                    handler.sendEmptyMessageDelayed(2301, delayMillis);
                } else {
                    handler.sendEmptyMessage(2301);
                }
            }
        }
    }

    /**
     * Also drops the cached service and characteristic, so onServicesDiscovered must run again
     * before default-UUID packets can be written.
     */
    public void reset() {
        sendQueue.clear();
        sending = false;
        handler.removeCallbacksAndMessages(null);
        this.gatt = null;
        this.service = null;
        this.characteristic = null;
    }

    /**
     * Unlike reset, keeps the cached service and characteristic; with gatt null, writeBean fails
     * and retries until onServicesDiscovered supplies one.
     */
    public void release() {
        this.gatt = null;
        sendQueue.clear();
        sending = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Passes no UUIDs, leaving the target to writeBean.
     */
    public boolean sendData(byte[] data) {
        return sendDataTo(null, null, data);
    }

    /**
     * Set by setDelay and read by sendNext to space out successive packets.
     */
    private boolean delayEnabled = false;
    private long delayMillis = 0L;
    private long defaultDelayMillis = 10L;

    /**
     * 设置发送数据包后延时
     *
     * @param delay true 启用
     * @param ms    延时毫秒
     * @return true 成功
     */
    public boolean setDelay(boolean delay, long ms) {
        delayEnabled = delay;
        delayMillis = ms;
        return true;
    }


    private void enqueue(BLESendBean bean) {
        try {
            sendQueue.put(bean);
        } catch (InterruptedException e) {
            // On interruption the bean is dropped and the loop is not started for it.
            e.printStackTrace();
            LogUtils.e(tag + "[addData] >>> loss data....., " + bean);
            return;
        }
        // First packet while idle marks sending and posts the process message, so later enqueues
        // only append.
        if (!sending && sendQueue.size() > 0) {
            sending = true;
            sendNext();
            return;
        }

        // Drop the head packet if it is still pending after 5 seconds
        if (!handler.hasMessages(2302)) handler.sendEmptyMessageDelayed(2302, 5 * 1000);


    }

    /**
     * Returns false for null or empty data and true otherwise, even if enqueue drops a packet.
     */
    public boolean sendDataTo(UUID serviceUuid, UUID uuid, byte[] data) {
        if (data == null) {
            return false;
        }
        int maxPackageSize = data.length;
        if (maxPackageSize == 0) {
            return false;
        }
        // Usable payload is the MTU value as is up to 128, else six bytes less; for mtuSize 185
        // that gives 179.
        int packageSize = mtuSize > 128 ? mtuSize - 6 : mtuSize;
        if (maxPackageSize <= packageSize) {
            BLESendBean bleSendBean = new BLESendBean();
            bleSendBean.setServiceUUID(serviceUuid);
            bleSendBean.setCharacteristicUUID(uuid);
            bleSendBean.setData(data);
            enqueue(bleSendBean);
        } else {
            int offset = 0;
            // Example with packageSize 20 and 45 bytes: offsets 0, 20 and 40 give chunks of 20, 20
            // and 5 bytes, the last taking only what is left.
            while (offset < maxPackageSize) {
                int remain = offset + packageSize;
                if (remain >= maxPackageSize) {
                    remain = maxPackageSize - offset;
                } else {
                    remain = packageSize;
                }

                byte[] package_real = new byte[remain];
                System.arraycopy(data, offset, package_real, 0, remain);

                BLESendBean bleSendBean = new BLESendBean();
                bleSendBean.setServiceUUID(serviceUuid);
                bleSendBean.setCharacteristicUUID(uuid);
                bleSendBean.setData(package_real);
                enqueue(bleSendBean);
                offset = offset + packageSize;
            }
        }


        return true;
    }

    /**
     * Only affects later sendDataTo calls; packets already queued keep their size.
     */
    public void setMtuSize(int mUiMtuSize) {
        mtuSize = mUiMtuSize;
        LogUtils.d(tag + " mtuSize:" + mtuSize);
    }

    /**
     * Re-resolves the new defaults against the current GATT unless the cached characteristic
     * already has the new UUID; with no GATT yet, onServicesDiscovered just logs and returns.
     */
    public void setDefaultUuids(UUID defService, UUID defCharacteristic) {
        this.defServiceUuid = defService;
        this.defCharacteristicUuid = defCharacteristic;
        if (characteristic != null) {
            if (characteristic.getUuid().equals(defCharacteristic)) return;
        }
        onServicesDiscovered(gatt);
    }

    /**
     * Status 0 (GATT success) removes the head; any other status keeps it, so completeHead writes
     * it again. An accepted write only advances the queue once this callback arrives.
     */
    public void onWriteResult(int status, BluetoothGattCharacteristic characteristic) {
        completeHead(status == 0);
    }

    /**
     * Caches the GATT, then the default service and characteristic; missing default UUIDs leave
     * only the GATT updated.
     */
    public void onServicesDiscovered(BluetoothGatt gatt) {
        LogUtils.d(tag + " onServicesDiscovered");
        if (gatt == null) {
            LogUtils.e(tag + " onServicesDiscovered gatt == null!");
            return;
        }
        this.gatt = gatt;
        if (defServiceUuid == null || defCharacteristicUuid == null) {
            LogUtils.e(tag + " onServicesDiscovered defServiceUuid = null || defCharacteristicUuid = null");
            return;
        }
        LogUtils.d(tag + " defServiceUuid != null");
        service = this.gatt.getService(defServiceUuid);
        if (service != null) {
            characteristic = service.getCharacteristic(defCharacteristicUuid);
        } else {
            LogUtils.e(tag + " defService = null");
        }
    }

    /**
     * Runs queue steps on the given looper and ignores every message once the context is garbage
     * collected, which also halts the send loop.
     */
    private final class SendHandler extends Handler {
        WeakReference<Context> context;

        public SendHandler(Looper looper, Context serverService) {
            super(looper);
            this.context = new WeakReference<>(serverService);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = this.context.get();
            if (context == null) return;
            switch (msg.what) {
                // Process message, posted by sendNext and scheduleSend.
                case 2301:
                    processQueue();
                    break;
                // Five-second watchdog set in enqueue: drops the head as if sent and moves on.
                case 2302:
                    LogUtils.i("BLESend loss data...");
                    completeHead(true);
                    break;
            }
        }


    }

    /**
     * @return true if the write failed and should be retried
     */
    private boolean writeBean(BLESendBean bleSendBean) {
        // Any write attempt cancels the watchdog, so it fires only when no attempt happened within
        // five seconds of a packet being queued mid-send.
        if (handler.hasMessages(2302)) handler.removeMessages(2302);
        if (gatt == null) {
            LogUtils.e("Error! LostWriteDataSync() mGatt == null！");
            return true;
        }

        // From API level 31 writes need BLUETOOTH_CONNECT; the check is skipped if the context has
        // been collected.
        if (Build.VERSION.SDK_INT >= 31) {
            if (contextRef == null || contextRef.get() == null) {

            } else {
                if (!PermissionUtils.checkPermission(contextRef.get(), "android.permission.BLUETOOTH_CONNECT")) {
                    LogUtils.e("Error! LostWriteDataSync() BLUETOOTH_CONNECT 权限异常！");
                    return true;
                }

            }
        }

        try {

            boolean status;
            BluetoothGattService gattService;
            BluetoothGattCharacteristic bluetoothGattCharacteristic;
            // Only decides whether the log line below is written.
            boolean isReSend = false;

            LogUtils.d("bleSendBean haveAvailableUUID: " + bleSendBean.haveAvailableUUID());
            // Beans with their own UUIDs are looked up in the GATT on each attempt; others use the
            // cached default service and characteristic.
            if (bleSendBean.haveAvailableUUID()) {
                LogUtils.d("bleSendBean ServiceUUID:" + bleSendBean.getServiceUUID() + " CharacteristicUUID:" + bleSendBean.getCharacteristicUUID());
                gattService = gatt.getService(bleSendBean.getServiceUUID());
                bluetoothGattCharacteristic = gattService.getCharacteristic(bleSendBean.getCharacteristicUUID());
                if (characteristic != null) {
                    if (characteristic.getUuid().equals(bleSendBean.getCharacteristicUUID())) {
                        isReSend = true;
                    }
                }
            } else {
                gattService = service;
                bluetoothGattCharacteristic = characteristic;
                isReSend = true;
            }
            if (gattService == null) {
                LogUtils.e("Error! LostWriteDataSync() service == null！");
                return true;
            }
            if (bluetoothGattCharacteristic == null) {
                LogUtils.e("Error! LostWriteDataSync() characteristic == null！");
                return true;
            }
            bluetoothGattCharacteristic.setValue(bleSendBean.getData());
            // Only this one service and characteristic pair is written with a response; all others
            // are written without one.
            if (bleSendBean.haveAvailableUUID() && bleSendBean.getServiceUUID().equals(UUID.fromString("00003802-0000-1000-8000-00805f9b34fb")) && bleSendBean.getCharacteristicUUID().equals(UUID.fromString("00004a02-0000-1000-8000-00805f9b34fb"))) {
                bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            } else {
                bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            status = gatt.writeCharacteristic(bluetoothGattCharacteristic);
            // On rejection the same data is tried once on the default characteristic; if that also
            // fails the link is disconnected, and if it succeeds the defaults become the cached
            // target.
            if (!status) {
                LogUtils.d(tag + " oo- BLE发送数据 ->NORD status: " + status);
                // Retry once on the default service/characteristic
                if ((defServiceUuid != null && defCharacteristicUuid != null)) {
                    BluetoothGattService defService = gatt.getService(defServiceUuid);
                    BluetoothGattCharacteristic defCharacteristic = defService.getCharacteristic(defCharacteristicUuid);
                    defCharacteristic.setValue(bleSendBean.getData());
                    if (bleSendBean.haveAvailableUUID() && bleSendBean.getServiceUUID().equals(UUID.fromString("00003802-0000-1000-8000-00805f9b34fb")) && bleSendBean.getCharacteristicUUID().equals(UUID.fromString("00004a02-0000-1000-8000-00805f9b34fb"))) {
                        defCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    } else {
                        defCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }

                    status = gatt.writeCharacteristic(defCharacteristic);
                    if (!status) {
                        gatt.disconnect();
                    } else {
                        characteristic = defCharacteristic;
                        service = defService;
                    }
                    LogUtils.d(tag + " oo- BLE发送数据 Again->NORD status: " + status);
                }
            }
            // Logging is suppressed for this one default pair.
            if ((defServiceUuid != null && defCharacteristicUuid != null)) {
                if (defServiceUuid.equals(UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb")) && defCharacteristicUuid.equals(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"))) {
                    isReSend = false;
                }
            }
            if (isReSend) {
                LogUtils.d(tag + " oo- BLE发送数据 ->NORD:" + ByteUtils.byteToString(bleSendBean.getData()) + " " + status);
            }

            // False when either write was accepted, so processQueue waits for onWriteResult
            // instead of retrying.
            if (status) return false;

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Writes the head without removing it, dropping it first if it is null, has no data or
     * isReSendIndexMaxAndAdd returns true.
     */
    private void processQueue() {
        if (sendQueue.size() <= 0) return;
        BLESendBean bleSendBean = sendQueue.peek();
        if (bleSendBean == null) {
            completeHead(true);
            return;
        }
        if (!bleSendBean.haveData()) {
            completeHead(true);
            return;
        }
        if (bleSendBean.isReSendIndexMaxAndAdd()) {
            completeHead(true);
            return;
        }
        boolean bool = writeBean(bleSendBean);
        if (bool) {
            scheduleSend();
        }
    }

    /**
     * 完成队列中头部一条数据的发送
     *
     * @param pool true: 从队列中移除该条数据
     */
    private void completeHead(boolean pool) {
        // With pool false the head is kept, so the next process message writes it again.
        if (pool && sendQueue.size() > 0) {
            sendQueue.poll();
        }
        // An empty queue ends the loop; the next enqueue restarts it.
        if (sendQueue.isEmpty()) {
            sending = false;
        } else {
            sendNext();
        }
    }
}
