/*
 * Static helpers for recognising JieLi watches from scan data: matching advertised service UUIDs
 * against a configurable list of UUID strings, testing advert bytes for an interrupted-OTA marker,
 * a process-wide support flag, and a translation of connect-status codes into another numbering.
 * The three UUID constants name the service and its write and notify characteristics. All state is
 * static, so settings made through the setters apply everywhere in the process.
 */
package com.rd.rdnordic.platform.jieli;

import java.util.List;
import java.util.UUID;

/**
 * <p>类描述： 杰里手表 操作基础类<p>
 */
public class RDJieLiBase {

    public static final UUID SERVICE_UUID_JL = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHAR_UUID_JL = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHAR_UUID_JL = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");

    public static final String SCAN_JL_OTA        = "JLOTA"    ;     // 对应字节:4a 4c 4f 54 41
    public static final String SCAN_JL_OTA_REVERSE = "ATOLJ";

    private static boolean supportJl = false;

    /**
     * Empty until setUuidStrList is called, so isJieLiDevice returns false until configured.
     */
    private static String[] uuidStrList = new String[]{};

    public static boolean  isJieLiDevice(List<UUID> scanUUIDList){
        if(scanUUIDList == null)
            return false;

        if(scanUUIDList.isEmpty())
            return false;

        // UUID.fromString throws IllegalArgumentException for a malformed entry, so one bad string
        // in the configured list breaks every check.
        for(String uuidStr :  uuidStrList){
            if(scanUUIDList.contains(UUID.fromString(uuidStr)))
                return true;
        }

        return false;
    }

    /**
     * 判断是否为杰里OTA中断
     */
    public static boolean isJieLiOtaInterruptDevice(byte[] scanByts){
        if(scanByts == null) {
            return false;
        }

        // At least 16 bytes are required even though only bytes 4 to 8 are compared; those must
        // spell ATOLJ, the same text as SCAN_JL_OTA_REVERSE.
        if(scanByts.length >= 16 && scanByts[4] == 'A' && scanByts[5] == 'T' && scanByts[6] == 'O' &&
                scanByts[7] == 'L' && scanByts[8] == 'J') {
            return true;
        }
        return false;
    }

    public static boolean isSupportJl() {
        return supportJl;
    }

    public static void setSupportJl(boolean supportJl) {
        RDJieLiBase.supportJl = supportJl;
    }

    public static void setUuidStrList(String[] uuidStrList) {
        RDJieLiBase.uuidStrList = uuidStrList;
    }

    /**
     * Mapping: -1 and 0 give 0, 1 and 2 give 3, 3 gives 1, and any other code falls back to 0.
     */
    public static int changeConnectStatus(int bleConnectStatus){
        int connectState = 0;
        switch (bleConnectStatus) {
            case -1:
            case 0:
                connectState = 0;
                break;
            case 1:
            case 2:
                connectState = 3;
                break;
            case 3:
                connectState = 1;
                break;
            default:
                connectState = 0;
                break;
        }
        return connectState;
    }
}
