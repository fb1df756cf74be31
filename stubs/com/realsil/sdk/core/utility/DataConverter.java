// Stand-in for Realtek's rtk-core DataConverter (the SDK is not served): bytes as hex text.
package com.realsil.sdk.core.utility;

public class DataConverter {
    public static String bytes2Hex(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
