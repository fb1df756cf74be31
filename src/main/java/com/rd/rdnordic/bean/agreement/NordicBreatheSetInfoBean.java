/*
 * Decodes an on/off flag at index 2 and five hour/minute pairs from an int[] frame. It accepts two
 * frame lengths, each with its own pair layout. Data is a static holder, so it can be created
 * without an enclosing bean.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

import java.util.ArrayList;
import java.util.List;

public class NordicBreatheSetInfoBean extends NordicBean {
    private boolean check = false;
    private List<Data> list;

    public NordicBreatheSetInfoBean(int[] bytes) {
        super(NordicBeanEnum.BreatheInfo);
        list = new ArrayList<>();
        // Only lengths 13 and 14 are parsed. Any other length leaves check false and the list
        // empty.
        if (bytes.length >= 13) {
            if (bytes.length == 13) {
                check = bytes[2] == 1;
                for (int i = 0; i < 5; i++) {
                    // In the 13-entry layout, pair i has its hour at 3 + 2i and its minute at 4 +
                    // 2i, so the pairs cover indexes 3 to 12.
                    list.add(new Data(bytes[3 + i * 2], bytes[4 + i * 2]));
                }
            } else if (bytes.length == 14) {
                check = bytes[2] == 1;
                for (int i = 0; i < 5; i++) {
                    // In the 14-entry layout, pair i reads its hour from 5 + 2i and its minute
                    // from 4 + 2i, covering indexes 4 to 13. Index 3 is not read.
                    list.add(new Data(bytes[5 + i * 2], bytes[4 + i * 2]));
                }
            }
        }
    }

    public List<Data> getList() {
        return list;
    }

    public boolean isCheck() {
        return check;
    }

    public static class Data {
        private int hour;
        private int minute;

        public Data(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }
    }
}
