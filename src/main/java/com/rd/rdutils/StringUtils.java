/*
 * Stateless helpers for strings, bits, numbers and colon-separated MAC addresses.
 */
package com.rd.rdutils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean B2b(long value, int bit) {
        // Bit 0 is the lowest: value 5 (binary 101) gives true for bit 2 and false for bit 1.
        return ((value >> bit) & 1) == 1;
    }

    public static int orInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            // Null, blank, non-numeric or out-of-int-range input gives 0.
            return 0;
        }
    }

    public static float decimalTo2(double value, int scale) {
        // The exact binary value of the double is rounded, so 2.675 at scale 2 gives 2.67.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    public static byte[] getCmdList(String str) {
        if (str == null) return new byte[0];
        return str.getBytes(StandardCharsets.UTF_16LE);
    }

    public static String getMacAddOne(String mac) {
        long value = Long.parseLong(mac.replace(":", ""), 16) + 1;
        // AA:BB:CC:DD:EE:FF plus one gives AA:BB:CC:DD:EF:00; the 48-bit mask wraps all FFs to all
        // 00s.
        String hex = String.format("%012X", value & 0xFFFFFFFFFFFFL);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) sb.append(':');
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
