/*
 * Splits data into fixed-size pieces: splitByteArr copies a byte array into chunks and
 * fixedGrouping copies a list into sublists. In both, only the last piece can be shorter.
 */
package com.rd.rdutils;

import java.util.ArrayList;
import java.util.List;

public class RDUtils {

    public static List<byte[]> splitByteArr(byte[] data, int size) {
        List<byte[]> list = new ArrayList<>();
        if (data == null) return list;
        // For example, 10 bytes with size 4 give pieces of 4, 4 and 2. The size is not checked, so
        // it must be positive.
        for (int start = 0; start < data.length; start += size) {
            int length = Math.min(size, data.length - start);
            byte[] part = new byte[length];
            System.arraycopy(data, start, part, 0, length);
            list.add(part);
        }
        return list;
    }

    public static <T> List<List<T>> fixedGrouping(List<T> source, int size) {
        List<List<T>> groups = new ArrayList<>();
        if (source == null || size <= 0) return groups;
        for (int start = 0; start < source.size(); start += size) {
            // Each group is a new ArrayList, so later changes to source do not affect it. A null
            // source or a size of 0 or less returns an empty list.
            groups.add(new ArrayList<>(source.subList(start, Math.min(start + size, source.size()))));
        }
        return groups;
    }
}
