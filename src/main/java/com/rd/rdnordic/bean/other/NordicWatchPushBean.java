/*
 * Parses an int array into an index, a receivedIndex and a list of indexes. Each 16-bit value is
 * built big-endian from a pair of elements, using only the low byte of each. Elements 2 and 3
 * always give index, and only a few special index values cause further elements to be read.
 */
package com.rd.rdnordic.bean.other;

import java.util.ArrayList;
import java.util.List;

public class NordicWatchPushBean {
    public NordicWatchPushBean(int[] value) {
        // With a null array or fewer than four elements, every field keeps its default: index 0,
        // receivedIndex 0 and an empty list.
        if (value == null || value.length < 4) {
            return;
        }
        // Example: value[2] = 0xFF and value[3] = 0xFE give 0xFF00 | 0xFE = 0xFFFE. Any other
        // value leaves receivedIndex and the list untouched.
        int index1 = (((value[2] << 8) & 0xff00) | (value[3] & 0x00ff));
        index = index1;
        // For 0xFFFF, 0xFFFA or 0xFFFB, elements 4 and 5 form receivedIndex. With fewer than six
        // elements it stays 0.
        if (index1 == 0xFFFF || index1 == 0xFFFA || index1 == 0xFFFB) {
            if (value.length >= 6) {
                receivedIndex = ((value[4] << 8) & 0xff00) | (value[5] & 0x00ff);
            }
        } else if (index1 == 0xFFFE) {
            receivedIndex = 0;
            // Element 4 holds the count of index pairs that follow. An array of exactly four
            // elements gives a count of 0.
            int count = value.length > 4 ? (value[4] & 0x00ff) : 0;
            if (count > 0) {
                // The bound check stops at the last complete pair, so a count larger than the data
                // reads only the pairs present. For example, a count of 3 with seven elements
                // reads one pair.
                for (int i = 0; i < count && 5 + 2 * i + 1 < value.length; i++) {
                    int numberIndex = ((value[5 + 2 * i] << 8) & 0xff00) | (value[5 + 2 * i + 1] & 0x00ff);
                    indexList.add(numberIndex);
                }
            }
        }
    }

    /**
     * Field initializers run before the constructor body even though they are written below it, so
     * indexList is already an empty list when the constructor adds to it.
     */
    private int index = 0;
    private int receivedIndex = 0;
    private List<Integer> indexList = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public int getReceivedIndex() {
        return receivedIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    public void setReceivedIndex(int receivedIndex) {
        this.receivedIndex = receivedIndex;
    }
}
