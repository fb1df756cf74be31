/*
 * Parses a byte[] of fixed 8-byte records into BsRate entries. Each entry pairs a six-byte
 * date-time, turned into a long by DateUtils.Time2Long, with a value scaled to one tenth. The list
 * is built once in the constructor and exposed through getList and setList.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NordicBsPartBean extends NordicBean {
    private ArrayList<BsRate> list;

    public NordicBsPartBean(byte[] bytes) {
        super(NordicBeanEnum.BsPart);
        list = new ArrayList<>();
        // A length that is not a multiple of 8 leaves the list empty. 24 bytes give three entries.
        if (bytes.length % 8 == 0) {
            for (int i = 0; i < bytes.length; i += 8) {
                long watchDate = DateUtils.Time2Long(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d"
                        , ((int) bytes[i]) & 0xff, ((int) bytes[i + 1]) & 0xff,
                        ((int) bytes[i + 2]) & 0xff, ((int) bytes[i + 3]) & 0xff,
                        ((int) bytes[i + 4]) & 0xff, ((int) bytes[i + 5]) & 0xff
                ));
                // The value comes from record offset 7, read unsigned and divided by 10, so 72
                // gives 7.2.
                float bs = ((float)( ((int)bytes[i + 7])&0xff))/10;

                BsRate bsRate = new BsRate(bs, watchDate);
                list.add(bsRate);
            }
        }
    }

    public ArrayList<BsRate> getList() {
        return list;
    }

    public void setList(ArrayList<BsRate> list) {
        this.list = list;
    }

    /**
     * Passes the same arguments straight to NordicBean and returns its result.
     */
    @Override
    public NordicBean setMaxAndIndex(int maxTimeout, int index) {
        return super.setMaxAndIndex(maxTimeout, index);
    }

    /**
     * This is a non-static inner class, so each BsRate needs an enclosing NordicBsPartBean
     * instance.
     */
    public class BsRate {
        private float bs;
        private long watchDate;

        public BsRate(float bs, long watchDate) {
            this.bs = bs;
            this.watchDate = watchDate;
        }

        public float getBs() {
            return bs;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setBs(float bs) {
            this.bs = bs;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }
    }
}
