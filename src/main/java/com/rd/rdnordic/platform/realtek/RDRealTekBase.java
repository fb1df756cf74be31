/*
 * Decides whether a device's UUID list marks it as this platform by checking it against UUID
 * strings supplied at runtime, and also holds default service, write and notify characteristic
 * UUIDs.
 */
package com.rd.rdnordic.platform.realtek;

import java.util.List;
import java.util.UUID;

public class RDRealTekBase {
    public static final UUID SERVICE_UUID_DEF = UUID.fromString("6E40AB01-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE_CHAR_UUID_DEF = UUID.fromString("6E40AB02-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY_CHAR_UUID_DEF = UUID.fromString("6E40AB03-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Empty until setUuidStrList is called, so isRDRealTekBase returns false before then.
     */
    private static String[] uuidStrings=new String[0];

    public static boolean isRDRealTekBase(List<UUID> uuids){
        if (uuids==null) return false;
        if (uuids.isEmpty()) return false;
        for (String s: uuidStrings) {
            // Each string is parsed on every call, and a malformed one throws
            // IllegalArgumentException.
            if (uuids.contains(UUID.fromString(s))) {
                return true;
            }
        }
        return false;
    }

    public static void setUuidStrList(String[] uuidStrList) {
        RDRealTekBase.uuidStrings = uuidStrList;
    }
}
