/*
 * Fans each BLEListener event out to every registered listener, in registration order. The
 * CopyOnWriteArrayList lets listeners be added or removed from any thread. dispatch iterates over
 * a snapshot, so changes made during a callback apply only from the next event on.
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.rd.blelibrary.listener.BLEListener;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class BleListenerManager
        extends BLEListener {

    private final CopyOnWriteArrayList<BLEListener> listeners = new CopyOnWriteArrayList<>();

    public BleListenerManager() {
        // 空构造
    }


    @Override
    public void notifyDeviceEnableNotification(int isStart) {
        super.notifyDeviceEnableNotification(isStart);
        dispatch(listener -> listener.notifyDeviceEnableNotification(isStart));
    }

    @Override
    public void onConnectChange(BluetoothDevice bluetoothDevice, int newState) {
        super.onConnectChange(bluetoothDevice, newState);
        dispatch(listener -> listener.onConnectChange(bluetoothDevice, newState));
    }

    @Override
    public void onMtuChange(BluetoothGatt bluetoothGatt, int mtu, int newState) {
        super.onMtuChange(bluetoothGatt, mtu, newState);
        dispatch(listener -> listener.onMtuChange(bluetoothGatt, mtu, newState));
    }

    @Override
    public void onReceiveData(BluetoothDevice bluetoothDevice, UUID uuid, byte[] bytes) {
        super.onReceiveData(bluetoothDevice, uuid, bytes);
        dispatch(listener -> listener.onReceiveData(bluetoothDevice, uuid, bytes));
    }

    /**
     * Null is ignored; the same listener can be added twice and then gets each event twice.
     */
    public void addListener(BLEListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes only one occurrence of a listener that was added more than once.
     */
    public void removeListener(BLEListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * A listener that throws stops the loop, so the listeners after it miss that event.
     */
    private void dispatch(ListenerAction action) {
        if (action == null || listeners.isEmpty()) {
            return;
        }
        for (BLEListener listener : listeners) {
            action.invoke(listener);
        }
    }

    private interface ListenerAction {
        void invoke(BLEListener listener);
    }
}
