package com.rd.rdutils.weather;

public class RDArrayUtils {

    public static byte[] addAll(byte[] first, byte[] second) {
        if (first == null) return second == null ? null : second.clone();
        if (second == null) return first.clone();
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
