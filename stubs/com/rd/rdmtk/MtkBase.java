// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): recognises MTK watches by their advertised service UUIDs.
package com.rd.rdmtk;

import java.util.List;
import java.util.UUID;

public class MtkBase {
    private static String[] uuidStrings = new String[0];

    public static boolean isRDMtkDevice(List<UUID> uuids) {
        if (uuids == null || uuids.isEmpty()) return false;
        for (String s : uuidStrings) {
            if (uuids.contains(UUID.fromString(s))) return true;
        }
        return false;
    }

    public static void setUuidStrList(String[] uuidStrList) {
        uuidStrings = uuidStrList;
    }

    public static void initHeadInUUID(List<UUID> uuids) {
    }
}
