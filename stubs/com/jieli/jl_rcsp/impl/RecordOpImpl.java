// Stand-in for JieLi jl_rcsp's RecordOpImpl (the SDK is not served): no watch records, the state stays idle.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.record.OnRecordStateCallback;
import com.jieli.jl_rcsp.model.RecordState;

public class RecordOpImpl {
    private final WatchOpImpl watchOp;
    private final RecordState state = new RecordState();

    public RecordOpImpl(WatchOpImpl watchOp) {
        this.watchOp = watchOp;
    }

    public void addOnRecordStateCallback(OnRecordStateCallback callback) {
    }

    public void removeOnRecordStateCallback(OnRecordStateCallback callback) {
    }

    public void release() {
    }

    public RecordState getRecordState() {
        return state;
    }

    public BluetoothDevice getConnectedDevice() {
        return watchOp.getConnectedDevice();
    }

    /**
     * Does nothing and never calls back, where the SDK stops the watch's recording.
     */
    public void stopRecord(BluetoothDevice device, int reason, boolean playTTS, boolean syncIatText, boolean syncNlpText, Object callback) {
    }
}
