/*
 * Parses a day of MET history into MetRate entries. Bytes 0 to 2 give a two-digit year, month and
 * day, and byte 3 a count. From byte 4 on, each pair of bytes is one big-endian value divided by
 * ten, and the n-th pair is stamped at hour n of that day.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NordicMetPartBean extends NordicBean {

    private ArrayList<MetRate> list = new ArrayList<MetRate>();

    public NordicMetPartBean(byte[] value) {
        super(NordicBeanEnum.MetPart);
        // Frames under 52 bytes are ignored and the list stays empty.
        if (value.length < 52) {
            return;
        }

        int len  = value[3];
        int step = 0;
        // The loop asks for len + 1 pairs but stops early when the frame ends, so the entry count
        // is the smaller of len + 1 and the pairs that fit. For example, len 23 asks for 24 pairs,
        // which span bytes 4 to 51.
        for (int i = 4; i < 4 + (len + 1) * 2 && i + 1 < value.length; i += 2, step++) {
            long  time = DateUtils.Time2Long(
                    String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d", value[0] & 0xFF, value[1] & 0xFF,
                            value[2] & 0xFF, step, 0, 0));
            // Example: bytes 0x01 and 0x2C combine to 300, giving a met of 30.0.
            float met  = ((value[i] << 8 & 0xFF00) | value[i + 1] & 0xFF) * 1.0f / 10;
            MetRate mr = new MetRate(met, time);
            list.add(mr);
        }

    }

    public ArrayList<MetRate> getList() {
        return list;
    }

    public void setList(ArrayList<MetRate> list) {
        this.list = list;
    }

    public class MetRate {
        private float met;
        private long  watchDate;

        public MetRate(float met, long watchDate) {
            this.met = met;
            this.watchDate = watchDate;
        }

        public float getMet() {
            return met;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setMet(float met) {
            this.met = met;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }

    }
}
