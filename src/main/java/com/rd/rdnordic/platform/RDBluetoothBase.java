package com.rd.rdnordic.platform;

import java.util.UUID;

/**
 * Default (Nordic) watch platform: one characteristic both written and notified.
 */
public class RDBluetoothBase {
    public static final UUID SERVICE_UUID_DEF = BleUuids.SERVICE_UUID;
    public static final UUID WRITE_NOTIFY_CHAR_UUID_DEF = BleUuids.CHARACTERISTIC_UUID;
}
