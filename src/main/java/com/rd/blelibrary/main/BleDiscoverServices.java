/*
 * Runs GATT service discovery with a timeout and retries, then reports to a StatusCallback.
 * startDiscoverServices calls discoverServices and arms a timeout message. Each timeout retries
 * until maxRetry is used up, while a successful onServicesDiscovered cancels the timer and reports
 * completion. The started flag blocks a second start, finished stops a late result from reporting
 * twice, and onConnected or onDisconnected clear started so a new start can run.
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.blelibrary.constant.BLEConstant;
import com.rd.blelibrary.main.BleTask.StatusCallback;
import com.rd.blelibrary.main.GattEventDispatcher.BLEGattCallback;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;

final class BleDiscoverServices extends BLEGattCallback {
    private final DiscoverHandler handler;
    private final int maxRetry = 3;
    private BluetoothGatt gatt;
    private int retryCount = 0;
    private StatusCallback callback;
    private boolean finished = false;
    private boolean started = false;

    public BleDiscoverServices(Context context, StatusCallback callback) {
        // Binds the handler to the calling thread's Looper, so this must be built on a thread that
        // has one, and timeouts are handled on that thread.
        handler = new DiscoverHandler(Looper.myLooper(), context);
        this.callback = callback;
    }

    public void startDiscoverServices(BluetoothGatt gatt) {
        if (gatt == null) {
            LogUtils.e("BLEDiscoverServices start gatt == null!");
            return;
        }
        // The gatt is stored before the started check, so a repeat call during a run swaps in the
        // new gatt for later retries without restarting.
        this.gatt = gatt;
        if (started) {
            LogUtils.e("BLEDiscoverServices start isStart true");
            return;
        }
        started = true;
        retryCount = 0;
        finished = false;
        scheduleDiscover();
    }

    private void scheduleDiscover() {
        if (gatt != null) {
            // A call the stack accepts waits 1500 ms for a result; a refused call is retried after
            // 500 ms.
            if (gatt.discoverServices()) {
                postDelayedMessage(BLEConstant.hanSetDiscoverServices, 1500);
            } else {
                postDelayedMessage(BLEConstant.hanSetDiscoverServices, 500);
            }
        } else {
            // Reached when onDisconnected cleared gatt before a retry fired; it reports code 0,
            // unlike the code 1 used when retries run out.
            notifyFailure(0);
        }
    }

    private void notifyFailure(int code) {
        finished = true;
        if (callback != null) {
            callback.onProgress(code);
        }
    }

    private void postDelayedMessage(int what, long delay) {
        if (handler != null) {
            // Removing first keeps at most one pending timeout of this kind.
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Only status 0 (GATT success) counts; any other status is ignored, and the pending
        // timeout goes on to retry.
        if (status == 0) {
            if (handler != null) {
                handler.removeMessages(BLEConstant.hanSetDiscoverServices);
            }
            if (!finished) {
                onFinished();
            }
        }
    }


    private class DiscoverHandler extends Handler {
        WeakReference<Context> contextRef;

        public DiscoverHandler(Looper looper, Context context) {
            super(looper);
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = contextRef.get();
            // If the context has been collected, the timeout is dropped and nothing is retried or
            // reported.
            if (context == null) {
                return;
            }
            if (msg.what == BLEConstant.hanSetDiscoverServices) {
                // Counting the first call, discovery runs at most four times: the retries raise
                // retryCount to 1, 2 and 3, and the timeout after the fourth call reports failure
                // code 1.
                if (retryCount < maxRetry) {
                    retryCount++;
                    scheduleDiscover();
                }else{
                    notifyFailure(1);
                }
            }
        }
    }


    private void onFinished() {
        finished = true;
        if (callback != null) {
            callback.onComplete();
        }
    }


    @Override
    public void onConnected() {
        started = false;
    }

    @Override
    public void onDisconnected() {
        started = false;
        gatt = null;
    }

}
