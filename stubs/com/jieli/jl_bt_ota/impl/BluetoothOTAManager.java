// Stand-in for JieLi jl_bt_ota's BluetoothOTAManager (the SDK is not served): no JieLi device answers, so OTA fails.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;

public abstract class BluetoothOTAManager {
    private static final int ERR = 12288;
    private static final String NO_DEVICE = "no JieLi device answers";
    private BluetoothOTAConfigure option = BluetoothOTAConfigure.createDefault();

    public BluetoothOTAManager(Context context) {
    }

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract BluetoothDevice getConnectedDevice();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public abstract void errorEventCallback(BaseError error);

    public abstract void configureLog(Context context, boolean isDebug, boolean isSaveLog);

    public void release() {
    }

    public void startOTA(IUpgradeCallback callback) {
        // Fails at once with this error; the JieLi SDK instead runs the upgrade on the connected
        // device and reports its progress.
        if (callback != null) callback.onError(new BaseError(ERR, 0, NO_DEVICE));
    }

    public void onBtDeviceConnection(BluetoothDevice device, int status) {
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public void configure(BluetoothOTAConfigure configure) {
        option = configure;
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
    }

    public void unregisterBluetoothCallback(BtEventCallback callback) {
    }

    /**
     * Always false here, since no upgrade ever starts; the SDK reports whether an upgrade is
     * running.
     */
    public boolean isOTA() {
        return false;
    }

    public void cancelOTA() {
    }

    public void queryMandatoryUpdate(IActionCallback<TargetInfoResponse> callback) {
        if (callback != null) callback.onError(new BaseError(ERR, 0, NO_DEVICE));
    }

    public TargetInfoResponse getDeviceInfo() {
        return null;
    }
}
