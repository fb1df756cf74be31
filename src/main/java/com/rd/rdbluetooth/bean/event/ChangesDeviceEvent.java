/*
 * EventBean pairing a BleBase with its BleStatus, both fixed at construction, and fetching the
 * stored device platform whenever it is asked for.
 */
package com.rd.rdbluetooth.bean.event;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.utils.BleSpUtils;

public class ChangesDeviceEvent extends EventBean {
    private BleBase bleBase;
    private BleStatus bleStatus;

    public ChangesDeviceEvent(BleBase bleBase, BleStatus bleStatus) {
        this.bleBase = bleBase;
        this.bleStatus = bleStatus;
    }

    public BleBase getBleBase() {
        return bleBase;
    }

    public BleStatus getBleStatus() {
        return bleStatus;
    }

    public DevicePlatform getDevicePlatform() {
        // Read fresh from BleSpUtils on each call, not captured when the event is built; a null
        // result is replaced by a new default DevicePlatform, so this method never returns null.
        DevicePlatform platform = BleSpUtils.getInstance().getDevicePlatform();
        return platform != null ? platform : new DevicePlatform();
    }
}
