// Stand-in for JieLi jl_rcsp's NetworkOpImpl (the SDK is not served): no watch network module, so OTA fails.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.network.OnNetworkOTACallback;
import com.jieli.jl_rcsp.model.network.OTAParam;

public class NetworkOpImpl {
    public static NetworkOpImpl instance(WatchOpImpl watchOp) {
        return new NetworkOpImpl();
    }

    public boolean isNetworkOTA() {
        return false;
    }

    public void startNetworkOTA(BluetoothDevice device, OTAParam param, OnNetworkOTACallback callback) {
        if (callback != null) callback.onError(WatchOpImpl.ERR, WatchOpImpl.NO_WATCH);
    }
}
