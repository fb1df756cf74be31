/*
 * Holds the battery service and battery level UUIDs as constants, parsed once at class load.
 */
package com.realsil.sdk.dfu.gatt;

import java.util.UUID;

public abstract class GattUuids {
    public static final UUID batteryServiceUuid = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID batteryLevelUuid = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");
}
