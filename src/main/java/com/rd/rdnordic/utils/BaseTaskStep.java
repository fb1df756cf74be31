package com.rd.rdnordic.utils;

public class BaseTaskStep {

    // additive checksum of the unsigned bytes data[offset .. offset + length)
    public static long checksum(byte[] data, int offset, int length) {
        long sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += data[i] & 0xFF;
        }
        return sum & 0xFFFFFFFFL;
    }
}
