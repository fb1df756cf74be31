// Stand-in for JieLi jl_rcsp's WatchOpImpl (the SDK is not served): no watch is attached, so every operation fails.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnUpdateResourceCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.data.SendParams;

import java.util.ArrayList;

public abstract class WatchOpImpl {
    static final int ERR = 12288;
    static final String NO_WATCH = "no JieLi watch system";

    public WatchOpImpl(int protocolType) {
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void release() {
    }

    /**
     * Registers nothing, so no watch events ever reach the callback, unlike the SDK.
     */
    public void registerOnWatchCallback(OnWatchCallback callback) {
    }

    public void unregisterOnWatchCallback(OnWatchCallback callback) {
    }

    public void registerOnRcspCallback(OnRcspCallback callback) {
    }

    /**
     * Always false here, as no watch is attached; the SDK reports whether the watch's file system
     * is ready.
     */
    public boolean isWatchSystemOk() {
        return false;
    }

    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
    }

    public void notifyReceiveDeviceData(BluetoothDevice device, byte[] data) {
    }

    public BluetoothDevice getTargetDevice() {
        return getConnectedDevice();
    }

    public <T extends CommandBase> void sendRcspCommand(BluetoothDevice device, CommandBase command, RcspCommandCallback<T> callback) {
        if (callback != null) callback.onErrCode(device, new BaseError(ERR, NO_WATCH));
    }

    public void sendCommandResponse(BluetoothDevice device, CommandBase command, RcspCommandCallback<?> callback) {
    }

    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        fail(callback);
    }

    public void getCurrentWatchInfo(OnWatchOpCallback<FatFile> callback) {
        fail(callback);
    }

    public void setCurrentWatchInfo(String fatPath, OnWatchOpCallback<FatFile> callback) {
        fail(callback);
    }

    public void enableCustomWatchBg(String path, OnWatchOpCallback<FatFile> callback) {
        fail(callback);
    }

    public void createWatchFile(String path, boolean notCheckFile, OnFatFileProgressListener listener) {
        if (listener != null) listener.onStop(ERR);
    }

    public void readFileFromDevice(com.jieli.jl_filebrowse.bean.SDCardBean sdCard, com.jieli.jl_filebrowse.bean.FileStruct file,
                                   String savePath, OnFatFileProgressListener listener) {
        if (listener != null) listener.onStop(ERR);
    }

    public void deleteWatchFile(String path, OnFatFileProgressListener listener) {
        if (listener != null) listener.onStop(ERR);
    }

    public void updateWatchResource(String resFilePath, OnUpdateResourceCallback callback) {
        if (callback != null) callback.onError(ERR, NO_WATCH);
    }

    public void sendLargeData(SendParams params, OnDataEventCallback callback) {
        if (callback != null) callback.onError(new BaseError(ERR, NO_WATCH));
    }

    /**
     * Every watch operation fails at once through this, where the SDK would run it on the watch.
     */
    static void fail(OnWatchOpCallback<?> callback) {
        if (callback != null) callback.onFailed(new BaseError(ERR, NO_WATCH));
    }
}
