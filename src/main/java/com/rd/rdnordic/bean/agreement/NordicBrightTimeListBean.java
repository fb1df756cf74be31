/*
 * Reads a count at index 2 and then that many following values into a list of decimal strings.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

import java.util.ArrayList;

public class NordicBrightTimeListBean extends NordicBean {
    private final ArrayList<String> brightTimeList;

    public NordicBrightTimeListBean(int[] bytes) {
        super(NordicBeanEnum.BrightTimeList);
        brightTimeList = new ArrayList<>();
        if (bytes.length >= 3) {
            int rate = bytes[2];
            // A count of 0 or less, above 240, or larger than the frame holds gives an empty list.
            // For the frame [a, b, 3, 5, 10, 15], the list is "5", "10", "15".
            if (rate > 0 && rate <= 240 && bytes.length >= rate + 3) {
                for (int i = 0; i < rate; i++) {
                    brightTimeList.add(String.valueOf(bytes[i + 3]));
                }
            }
        }
    }

    public ArrayList<String> getBrightTimeList() {
        return brightTimeList;
    }
}
