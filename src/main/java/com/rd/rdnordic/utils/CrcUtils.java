/*
 * Wraps java.util.zip.CRC32; a fresh instance per call means no state carries over between calls.
 */
package com.rd.rdnordic.utils;

import java.util.zip.CRC32;

public class CrcUtils {

    // CRC-32 of data[offset .. offset + length)
    public static long calculate(byte[] data, int offset, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, offset, length);
        return crc32.getValue();
    }
}
