/*
 * Groups callback interfaces for received bytes and for connection state changes or failures. The
 * discovery, nearby-device and pairing listeners declare no methods.
 */
package com.rd.spplibrary;

import android.bluetooth.BluetoothSocket;

public interface BluetoothSPPListener {
    interface onReceiveListener {
        public void onReceived(byte[] data);
    }

    interface onConnectionListener {
        public void onConnectionStateChanged(BluetoothSocket socket, int state);
        public void onConnectionFailed(int state);
    }

    interface onDetectNearbyDeviceListener {

    }

    interface onDiscoveryStateChangedListener {

    }

    interface onDevicePairListener {

    }

}
