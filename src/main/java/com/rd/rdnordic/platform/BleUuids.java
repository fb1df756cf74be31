/*
 * Fixed UUIDs for one Bluetooth service and one characteristic, both built on the standard
 * Bluetooth base UUID.
 */
package com.rd.rdnordic.platform;

import java.util.UUID;

public class BleUuids {
    public static final UUID SERVICE_UUID = UUID.fromString("00003802-0000-1000-8000-00805f9b34fb");

    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("00004a02-0000-1000-8000-00805f9b34fb");
}
