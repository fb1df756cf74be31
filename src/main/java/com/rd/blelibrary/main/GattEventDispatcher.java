/*
 * Abstract GATT callback base whose onServicesDiscovered does nothing unless a subclass overrides
 * it.
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothGatt;

final class GattEventDispatcher {

    abstract static class BLEGattCallback extends BleCallbacks.GattCallback {
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        }
    }
}
