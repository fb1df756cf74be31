/*
 * Subscribes to a queue of GATT characteristics one at a time and reports when all are done.
 * addNotify queues service and characteristic UUID pairs and sizes an overall timeout. For each
 * pending bean, startNotify and handlePostNotify enable local notification and write the client
 * configuration descriptor. A successful onDescriptorWrite2 marks that bean enabled and schedules
 * message 2501, which moves to the next bean. When none are pending, the listener gets onSuccess.
 * Failures end with onFail using codes 0 to 4, and message 2502 is the overall deadline.
 * Disconnecting clears the queue.
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.blelibrary.bean.BLENotificationBean;
import com.rd.blelibrary.constant.BLEConstant;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class BleNotifyTask extends BleCallbacks.GattCallback {
    /**
     * Outcomes of enableNotification2; handlePostNotify switches on them to pick the next step.
     */
    private final int RESULT_GATT_NULL = 0;
    private final int RESULT_CHAR_NULL = 1;
    private final int RESULT_SUCCESS = 2;
    private final int RESULT_FAIL = 3;

    private final NotifyHandler handler;
    /**
     * Wait before retrying a bean whose enable failed. It is also the per-bean unit of the overall
     * timeout.
     */
    private final long retryDelay = 500;

    private BleListeners.ExtendedStatusCallback listener;
    private BluetoothGatt gatt;
    /**
     * Handled in list order. A bean is pending until setEnable(true), and addNotify refuses a
     * second bean with the same service and characteristic UUIDs.
     */
    private final CopyOnWriteArrayList<BLENotificationBean> notifyBeans = new CopyOnWriteArrayList<>();
    /**
     * Delay for the overall 2502 timeout. It is 0 until addNotify adds a bean.
     */
    private long notifyTimeout = 0;
    private boolean started = false;

    public BleNotifyTask(Context context, BleListeners.ExtendedStatusCallback listener) {
        this.listener = listener;
        this.handler = new NotifyHandler(Looper.myLooper(), context);
    }

    /**
     * The first bean not yet enabled. onDescriptorWrite2 also credits each successful write to
     * this bean, so list order decides which subscription a callback completes.
     */
    private BLENotificationBean findPendingBean() {
        for (BLENotificationBean bean : notifyBeans) {
            if (bean != null && !bean.isEnable()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Moves the queue on by one step. It finishes when nothing is pending, fails on a bean with no
     * usable UUID (code 0) or one past its retry limit (code 1), and otherwise starts an enable
     * and schedules the next 2501.
     */
    private void handlePostNotify() {
        LogUtils.d("handPostNotify");
        BLENotificationBean nextBean = findPendingBean();
        if (nextBean == null) {
            finishNotify();
            return;
        }

        // A pending 2501 means a step is already scheduled. Going on would start a second GATT
        // operation for the same bean.
        if (handler.hasMessages(2501)) {
            LogUtils.e("Error! handPostNotify() handler.hasMessages");
            return;
        }

        if (!nextBean.haveAvailableUUID()) {
            LogUtils.e("Error! handPostNotify() not haveAvailableUUID");
            notifyFail(0);
            return;
        }

        // When this reports true, the whole run stops with code 1 and no later bean is tried.
        if (nextBean.isReEnNotifyIndexMaxAndAdd()) {
            notifyFail(1);
            return;
        }

        LogUtils.d("enableNotification");
        int enRes = enableNotification2(nextBean);
        switch (enRes) {
            case RESULT_GATT_NULL:
                LogUtils.d("enableNotification NOT_TYPE_GATT_NULL");
                notifyFail(4);
                break;
            case RESULT_CHAR_NULL:
                LogUtils.d("enableNotification NOT_TYPE_CHAR_NULL");
                // A characteristic the device lacks is skipped: it is marked enabled and the next
                // bean is tried at once, recursively.
                nextBean.setEnable(true);
                handlePostNotify();
                break;
            case RESULT_SUCCESS:
                LogUtils.d("enableNotification NOT_TYPE_SUCCESS");
                handler.removeMessages(2501);
                // This 1 s message is a fallback. onDescriptorWrite2 normally replaces it with a
                // 100 ms step, and if no success callback comes it re-runs the same bean.
                handler.sendEmptyMessageDelayed(2501, 1000);
                break;
            case RESULT_FAIL:
                LogUtils.d("enableNotification NOT_TYPE_FAIL");
                handler.removeMessages(2501);
                handler.sendEmptyMessageDelayed(2501, retryDelay);
                break;
        }
    }

    private void finishNotify() {
        // Cancels the overall deadline so a finished run is not also reported as a timeout.
        if (handler.hasMessages(2502)) {
            handler.removeMessages(2502);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Message 2501 runs the next queue step. Message 2502 is the overall timeout, reported as code
     * 3. If the context was collected, either message is reported as code 2.
     */
    private class NotifyHandler extends Handler {
        WeakReference<Context> contextRef;

        public NotifyHandler(Looper lp, Context ctx) {
            super(lp);
            this.contextRef = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Context context = contextRef.get();
            if (context == null) {
                notifyFail(2);
                return;
            }

            switch (msg.what) {
                case 2501:
                    handlePostNotify();
                    break;
                case 2502:
                    notifyFail(3);
                    break;
            }
        }
    }

    /**
     * Subscribes once outside the queue. Nothing is recorded, and no success is reported later.
     * The result only says whether the descriptor write was started. A found characteristic still
     * cancels any pending 2502.
     */
    public boolean enableNotifyNow(UUID serUUID, UUID chaUUID) {
        BLENotificationBean bean = new BLENotificationBean();
        bean.setEnable(false);
        bean.setServiceUUID(serUUID);
        bean.setCharacteristicUUID(chaUUID);
        bean.setNotification(false);

        return enableNotification2(bean) == RESULT_SUCCESS;
    }

    public void addNotify(UUID serUUID, UUID chaUUID) {
        BLENotificationBean bean = new BLENotificationBean();
        bean.setEnable(false);
        bean.setServiceUUID(serUUID);
        bean.setCharacteristicUUID(chaUUID);
        bean.setNotification(false);

        // Duplicates leave the queue and timeout unchanged. Otherwise the timeout is 500 ms per
        // bean, clamped: 3 beans give 1500, raised to 3000; 6 give 3000; 12 give 6000, lowered to
        // 5000.
        if (!containsBean(bean)) {
            notifyBeans.add(bean);
            notifyTimeout = retryDelay * notifyBeans.size();
            if (notifyTimeout > 5000) {
                notifyTimeout = 5000;
            } else if (notifyTimeout < 2000) {
                notifyTimeout = 3000;
            }
        }
    }

    private boolean containsBean(BLENotificationBean bean) {
        if (bean == null) {
            return false;
        }

        if (notifyBeans.isEmpty()) {
            return false;
        }

        for (BLENotificationBean temp : notifyBeans) {
            if (temp.getServiceUUID().equals(bean.getServiceUUID()) &&
                    temp.getCharacteristicUUID().equals(bean.getCharacteristicUUID())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The queue is emptied, so beans must be added again after a reconnect. onConnected only
     * clears started.
     */
    @Override
    public void onDisconnected() {
        started = false;
        notifyBeans.clear();
        gatt = null;
    }

    private void notifyFail(int errorCode) {
        LogUtils.w("notifyListenerFail  errorCode:" + errorCode);
        if (listener != null) {
            listener.onFail(errorCode);
        }
    }

    /**
     * Returns null when gatt, bean, either UUID, the service or the characteristic is missing.
     * enableNotification2 checks gatt first, so here null means a bean to skip.
     */
    private BluetoothGattCharacteristic findCharacteristic(BLENotificationBean bean) {
        if (gatt == null) {
            LogUtils.e("mGatt == null");
            return null;
        }

        if (bean == null) {
            LogUtils.e("bleNotificationBean == null");
            return null;
        }

        UUID serUUID = bean.getServiceUUID();
        UUID chaUUID = bean.getCharacteristicUUID();
        if (serUUID == null || chaUUID == null) {
            LogUtils.e("serUUID == null || chaUUID == null");
            return null;
        }

        BluetoothGattService nordicService = gatt.getService(serUUID);
        if (nordicService == null) {
            LogUtils.e("NordicService == null UUID不存在！ serUUID:" + serUUID);
            return null;
        }

        BluetoothGattCharacteristic characteristic = nordicService.getCharacteristic(chaUUID);
        if (characteristic == null) {
            LogUtils.e("characteristic == null UUID不存在！ chaUUID:" + chaUUID);
            return null;
        }

        return characteristic;
    }

    public void startNotify(BluetoothGatt gatt) {
        if (gatt == null) {
            LogUtils.e("BLENotification start gatt == null!");
            return;
        }
        this.gatt = gatt;
        if (started) {
            LogUtils.e("BLENotification start isStart true");
            return;
        }
        started = true;

        // With no beans added the delay is 0. Even so, handlePostNotify below finds nothing
        // pending, and finishNotify removes 2502 before it runs, so the listener gets onSuccess.
        if (!handler.hasMessages(2502)) {
            handler.sendEmptyMessageDelayed(2502, notifyTimeout);
        }
        // 开始订阅
        handlePostNotify();
    }

    @Override
    public void onConnected() {
        started = false;
    }

    @Override
    public void onDescriptorWrite2(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite2(gatt, descriptor, status);
        LogUtils.v("oo- onDescriptorWrite()  " + (status == BluetoothGatt.GATT_SUCCESS)
                + " " + descriptor.getCharacteristic().getUuid().toString() + " " +
                ByteUtils.byteToString(descriptor.getValue()));

        // Failed writes are not handled here. The 1 s 2501 scheduled after the write re-runs
        // handlePostNotify, which tries the same bean again.
        if (status == BluetoothGatt.GATT_SUCCESS) {

            handler.removeMessages(2501);
            BLENotificationBean nextBean = findPendingBean();
            if (nextBean != null) {
                nextBean.setEnable(true);
            }
            // The short delay puts the next descriptor write after this callback returns rather
            // than inside it.
            handler.sendEmptyMessageDelayed(2501, 100);
        }
    }

    private void notifyPlatform(int platform) {
        LogUtils.d("notifyDeviceEnableNotification  platform:" + platform);
        if (listener != null) {
            listener.onNotifyPlatform(platform);
        }
    }

    /**
     * Returns RESULT_GATT_NULL without a gatt, RESULT_CHAR_NULL when the characteristic is absent,
     * and RESULT_SUCCESS only when both the local enable and the descriptor write start. Otherwise
     * it returns RESULT_FAIL.
     */
    private int enableNotification2(BLENotificationBean bleNotificationBean) {
        LogUtils.e("enableNotification()  start");
        if (gatt == null) {
            LogUtils.e("enableNotification()  mGatt == null");
            return RESULT_GATT_NULL;
        }

        // we must get characteristic when set device notification
        LogUtils.d("enableNotification() getCharacteristicByGatt before");
        BluetoothGattCharacteristic uartTXCharacteristic = findCharacteristic(bleNotificationBean);
        if (uartTXCharacteristic == null) {
            LogUtils.e("enableNotification()  characteristic == null UUID不存在，继续下一个");
            return RESULT_CHAR_NULL;
        }
        LogUtils.d("enableNotification() getCharacteristicByGatt after");

        // Once any characteristic is found, the overall deadline is cancelled. After that, only
        // the retry limit checked in handlePostNotify ends a stalled run.
        if (handler.hasMessages(2502)) {
            handler.removeMessages(2502);
        }

        boolean isNotification = false;
        // The bean's flag is set before the descriptor write, so a retry skips
        // setCharacteristicNotification and repeats only the write.
        if (bleNotificationBean.isNotification()) {
            isNotification = true;
            LogUtils.i("enableNotification()  setCharacteristicNotification 已开启！");
        } else {
            LogUtils.i("enableNotification() setCharacteristicNotification before uuid:"
                    + uartTXCharacteristic.getUuid());
            try {
                isNotification = gatt.setCharacteristicNotification(uartTXCharacteristic, true);
                LogUtils.i("enableNotification()  uuid:" + uartTXCharacteristic.getUuid() +
                        "  isNotification:" + isNotification);
            } catch (Exception e) {
                // isNotification stays false, so the bean returns RESULT_FAIL and is retried. For
                // one fixed characteristic UUID, the listener also gets onNotifyPlatform(1).
                LogUtils.d(" enableNotification()"  + e.getMessage() + "  isNotification:" + isNotification);
                if (uartTXCharacteristic.getUuid().equals(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"))) {
                    notifyPlatform(1);
                }
            }
        }

        if (isNotification) {
            LogUtils.d("enableNotification() setNotification before");

            bleNotificationBean.setNotification(true);
            boolean isDescriptor = writeNotifyDescriptor2(gatt, uartTXCharacteristic);
            if (isDescriptor) {
                return RESULT_SUCCESS;
            }
        }

        return RESULT_FAIL;
    }

    /**
     * Uses the descriptor named by BLEConstant.DESC. Notify is chosen over indicate when the
     * characteristic has both properties. Returns false when the descriptor is absent or the stack
     * does not start the write.
     */
    private boolean writeNotifyDescriptor2(BluetoothGatt gatt, BluetoothGattCharacteristic uartTXCharacteristic) {
        BluetoothGattDescriptor descriptorTX = uartTXCharacteristic.getDescriptor(BLEConstant.DESC);
        if (descriptorTX == null) {
            LogUtils.e("writeNotifyDescriptor()  descriptor == null");
            return false;
        }

        if ((uartTXCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            //ENABLE_NOTIFICATION_VALUE 添加一个Notify 属性
            descriptorTX.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            LogUtils.i("oo- writeNotifyDescriptor()  BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE");
        } else if ((uartTXCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            descriptorTX.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            LogUtils.i("oo- writeNotifyDescriptor()  BluetoothGattDescriptor.ENABLE_INDICATION_VALUE");
        }
        // The result of the write arrives later through onDescriptorWrite2.
        boolean isDescriptor = gatt.writeDescriptor(descriptorTX);
        LogUtils.i("oo- writeNotifyDescriptor()  uuid:" + uartTXCharacteristic.getUuid() +
                "  isDescriptor:" + isDescriptor);
        return isDescriptor;
    }
}
