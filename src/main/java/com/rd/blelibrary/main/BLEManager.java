/*
 * Public entry point to the BLE stack, as one process-wide instance over BleConnection. Most
 * methods forward straight to the parent. The notification and send methods first fetch the
 * parent's BleNotifyTask or BleSendQueue, and when that helper is null they do nothing or return
 * false. Setup methods return this so calls can be chained, for example setDefUUID(s,
 * c).setMtuSize(m).addNotificationUUID(s, c).
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.rd.blelibrary.listener.BLEListener;

import java.util.UUID;

public class BLEManager extends BleConnection {

    /**
     * volatile makes the instance fully built before other threads can see it through the unlocked
     * first check in getInstance.
     */
    private static volatile BLEManager bleManager;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each building one.
     */
    public static BLEManager getInstance() {
        if (bleManager == null) {
            synchronized (BLEManager.class) {
                if (bleManager == null) {
                    bleManager = new BLEManager();
                }
            }
        }
        return bleManager;
    }

    /**
     * The constructor is private, so init runs only when getInstance builds the single instance.
     */
    private BLEManager() {
        super.init();
    }

    public void destroy() {
        super.onDestroy();
    }

    @Override
    public void addBLEListener(BLEListener listener) {
        super.addBLEListener(listener);
    }

    /**
     * Registers the pair through addNotify; if getBleNotification returns null, the pair is
     * dropped with no error and this is still returned.
     */
    public BLEManager addNotificationUUID(UUID serviceUUID, UUID characteristicUUID) {
        BleNotifyTask notification = super.getBleNotification();
        if (notification != null) {
            notification.addNotify(serviceUUID, characteristicUUID);
        }
        return this;
    }

    @Override
    public boolean connect(String address, String DesMac) {
        return super.connect(address, DesMac);
    }

    @Override
    public boolean connect(BluetoothDevice bluetoothDevice) {
        return super.connect(bluetoothDevice);
    }

    @Override
    public void connectBt() {
        super.connectBt();
    }

    @Override
    public void disconnect(int from) {
        super.disconnect(from);
    }

    /**
     * Shorthand that passes 0 as the from argument.
     */
    public void disconnect() {
        super.disconnect(0);
    }

    /**
     * Returns a boxed Boolean that is false when no notify task exists; otherwise it carries the
     * result of enableNotifyNow.
     */
    public Boolean enableNotification(UUID serviceUUID, UUID characteristicUUID) {
        BleNotifyTask notification = super.getBleNotification();
        if (notification != null) {
            return notification.enableNotifyNow(serviceUUID, characteristicUUID);
        }
        return false;
    }

    @Override
    public int getConnectState() {
        return super.getConnectState();
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return super.getConnectedBluetoothGatt();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return super.getConnectedDevice();
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public String getDevicesAddress() {
        return super.getDevicesAddress();
    }

    @Override
    public int getMtuSize() {
        return super.getMtuSize();
    }

    @Override
    public boolean isConnectClassicBT(String address) {
        return super.isConnectClassicBT(address);
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    @Override
    public void removeBLEListener(BLEListener listener) {
        super.removeBLEListener(listener);
    }

    /**
     * False means either that no send queue exists or that sendDataTo reported false.
     */
    public boolean sendData(UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        BleSendQueue bless = super.getBLESend();
        if (bless != null) {
            return bless.sendDataTo(serviceUUID, characteristicUUID, data);
        }
        return false;
    }

    /**
     * Has the same null guard as the UUID form, but leaves the choice of target to
     * BleSendQueue.sendData.
     */
    public boolean sendData(byte[] data) {
        BleSendQueue bless = super.getBLESend();
        if (bless != null) {
            return bless.sendData(data);
        }
        return false;
    }

    public boolean sendDelay(boolean isMobile, long delayTime) {
        BleSendQueue bles = super.getBLESend();
        if (bles != null) {
            return bles.setDelay(isMobile, delayTime);
        }
        return false;
    }

    /**
     * With no send queue the defaults are not stored, but this is still returned, so chaining goes
     * on.
     */
    public BLEManager setDefUUID(UUID serviceUUID, UUID characteristicUUID) {
        BleSendQueue bless = super.getBLESend();
        if (bless != null) {
            bless.setDefaultUuids(serviceUUID, characteristicUUID);
        }
        return this;
    }

    /**
     * Only hands the value to setMtuSET; updateBleMtu is the separate call that runs updateMtu.
     */
    public BLEManager setMtuSize(int mtu) {
        super.setMtuSET(mtu);

        return this;
    }

    public void updateBleMtu() {
        super.updateMtu();
    }

    /**
     * Unlike the UUID form, this passes a whole gatt to startNotify and returns nothing, so the
     * caller cannot tell when no notify task exists.
     */
    public void enableNotification(BluetoothGatt btGatt) {
        BleNotifyTask notification = super.getBleNotification();
        if (notification != null) {
            notification.startNotify(btGatt);
        }
    }
}
