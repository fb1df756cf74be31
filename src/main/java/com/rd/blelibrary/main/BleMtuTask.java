/*
 * Negotiates the GATT MTU for one connection and turns the result into a packet size for later
 * writes. startRequestMtu or restartRequestMtu stores the gatt and sends a request. A handler
 * timeout re-sends the request until MAX_RETRY is used up, then reports onFail(1). shouldRetry
 * accepts the matching onMtuChanged result, cancels the timeout and reports onSuccess. The
 * connection callbacks reset started, so each new connection can negotiate again.
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;

final class BleMtuTask extends BleCallbacks.GattCallback {
    private final MtuHandler handler;

    /**
     * Timeouts re-send the request at most this many times, so up to four requests go out before
     * failMtu(1).
     */
    private final int MAX_RETRY = 3;
    private int retryCount = 0;
    /**
     * started blocks a second startRequestMtu in one connection. mtuFailed is set on both success
     * and failure, and shouldRetry accepts no further result until a start or restart clears it.
     */
    private boolean mtuFailed = false, started = false;
    private BleListeners.StatusListener listener;

    /**
     * This is the payload size wanted. The request asks for mtuSize + 3 to leave room for the
     * 3-byte ATT header, so 509 asks for 512.
     */
    private int mtuSize = 509;
    private int packetSize = 20;

    /**
     * True only between requestMtu and the next matching callback, so MTU changes nobody asked for
     * are ignored.
     */
    private boolean requesting = false;
    private BluetoothGatt gatt;

    public BleMtuTask(Context context, BleListeners.StatusListener listener) {
        this.listener = listener;
        // Timeout messages are handled on the looper of the thread that builds this task.
        this.handler = new MtuHandler(Looper.myLooper(), context);
    }

    private void notifyDone() {
        mtuFailed = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onDisconnected() {
        started = false;
        gatt = null;
    }

    @Override
    public void onConnected() {
        started = false;
    }

    @Override
    public boolean shouldRetry(BluetoothGatt gatt, int mtu, int status) {
        super.shouldRetry(gatt, mtu, status);
        if (!BLEManagerUtils.getInstance().isSameGattAndNoNull(this.gatt, gatt)) {
            LogUtils.e("onMtuChanged isSameGattAndNoNull() false");
            return false;
        }
        if (!requesting) {
            LogUtils.e("oo- onMtuChanged 未协商返回,不处理！ mtu:" + mtu);
            return false;
        }
        requesting = false;

        LogUtils.d("onMtuChanged return mtuSize = " + mtu + " status:" + status);
        if (status == BluetoothGatt.GATT_SUCCESS && !mtuFailed) {
            if (mtu <= 23) {
                this.packetSize = 20;
            } else if (mtu > (this.mtuSize + 3)) {
                this.packetSize = this.mtuSize;
            } else {
                this.packetSize = mtu - 3;
            }
            LogUtils.d("onMtuChanged mtuSize = " + this.packetSize);
            if (handler != null) {
                // Cancelling the pending timeout stops a retry from re-requesting after success.
                handler.removeMessages(2201);
            }
            notifyDone();
            return true;
        }
        // On a failed status the timeout stays scheduled, so the handler re-sends the request.
        LogUtils.e("oo- onMtuChanged support mtu size = " + this.packetSize);
        return false;
    }

    public void setMtuSize(int size) {
        this.mtuSize = size;
    }

    /**
     * Stays 20 until an exchange succeeds, and keeps its last value across reconnects.
     */
    public int getPacketSize() {
        return this.packetSize;
    }

    /**
     * Unlike startRequestMtu, this ignores started and always restarts with a fresh retry count.
     */
    public void restartRequestMtu(BluetoothGatt gatt) {
        if (gatt == null) {
            LogUtils.e("BLEDiscoverServices start gatt == null!");
            return;
        }
        this.gatt = gatt;
        started = true;
        retryCount = 0;
        mtuFailed = false;

        requestMtu();
    }

    public void startRequestMtu(BluetoothGatt gatt) {
        if (gatt == null) {
            LogUtils.e("BLEDiscoverServices start gatt == null!");
            return;
        }
        this.gatt = gatt;
        // gatt is stored before this check, so a repeated call still changes the target without
        // sending a request.
        if (started) {
            LogUtils.e("startRequestMtu isStart true");
            return;
        }
        started = true;
        retryCount = 0;
        mtuFailed = false;
        requestMtu();
    }

    private void requestMtu() {
        LogUtils.i("oo- requestMtu start!");
        if (gatt != null) {
            requesting = true;
            // A request the stack refused is retried after 1 s. An accepted one waits 3 s for
            // onMtuChanged.
            long retry = 1000;
            boolean mtuSupport = gatt.requestMtu(mtuSize + 3);
            LogUtils.d("oo- requestMtu  = " + mtuSupport);
            if (mtuSupport) {
                retry = 3000;
            }
            scheduleTimeout(MtuHandler.REQUEST_MTU_TIMEOUT, retry);
        } else {
            failMtu(0);
        }
    }

    private void failMtu(int errorCode) {
        mtuFailed = true;
        if (listener != null) {
            listener.onFail(errorCode);
        }
    }

    private void scheduleTimeout(int what, long delay) {
        if (handler != null) {
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    private class MtuHandler extends Handler {
        private static final int REQUEST_MTU_TIMEOUT = 2201;
        WeakReference<Context> contextRef;

        public MtuHandler(Looper lp, Context ctx) {
            super(lp);
            this.contextRef = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Context context = contextRef.get();
            // If the context was collected, the timeout is dropped: no retry is sent and no
            // failure is reported.
            if (context == null) {
                return;
            }

            switch (msg.what) {
                case REQUEST_MTU_TIMEOUT:
                    if (retryCount < MAX_RETRY) {
                        retryCount++;
                        requestMtu();
                        return;
                    }
                    failMtu(1);
                    break;
            }
        }
    }
}
