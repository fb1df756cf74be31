/*
 * Parses a byte[] of fixed 7-byte records into a list of timestamped readings, each kept as an
 * inner BoRate. A record has six date-time bytes (two-digit year after "20", then month, day,
 * hour, minute and second) and one unsigned value byte. The list is filled only in the
 * constructor, and callers read it or replace it through getList and setList.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NordicBoPartBean extends NordicBean {
    private ArrayList<BoRate> list;

    public NordicBoPartBean(byte[] bytes) {
        super(NordicBeanEnum.BoPart);
        list = new ArrayList<>();
        // A length that is not a multiple of 7 leaves the list empty instead of parsing part of a
        // record. For example, 14 bytes give two records and 15 bytes give none.
        if (bytes.length % 7 == 0) {
            for (int i = 0; i < bytes.length; i += 7) {
                long watchDate = DateUtils.Time2Long(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d"
                        , ((int) bytes[i]) & 0xff, ((int) bytes[i + 1]) & 0xff,
                        ((int) bytes[i + 2]) & 0xff, ((int) bytes[i + 3]) & 0xff,
                        ((int) bytes[i + 4]) & 0xff, ((int) bytes[i + 5]) & 0xff
                ));
                // Masking with 0xff turns the signed byte into 0..255, so 0xC8 reads as 200 rather
                // than -56.
                int bo = ((int) bytes[i + 6]) & 0xff;

                BoRate boRate = new BoRate(bo, watchDate);
                list.add(boRate);
            }
        }
    }

    public ArrayList<BoRate> getList() {
        return list;
    }

    public void setList(ArrayList<BoRate> list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so a BoRate can only be built with an enclosing
     * NordicBoPartBean instance.
     */
    public class BoRate {
        private int bo;
        private long watchDate;

        public BoRate(int bo, long watchDate) {
            this.bo = bo;
            this.watchDate = watchDate;
        }

        public int getBo() {
            return bo;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setBo(int bo) {
            this.bo = bo;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }
    }
}
