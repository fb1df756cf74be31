/*
 * Parses a byte[] of fixed 8-byte records into BpRate entries. Each record has six date-time
 * bytes, formatted as "20YY-MM-DD hh:mm:ss" and passed to DateUtils.Time2Long, then an hp byte and
 * an lp byte. The list is built once in the constructor, and callers may read it or swap it
 * through setList.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NordicBpPartBean extends NordicBean {
    private ArrayList<BpRate> list;

    public NordicBpPartBean(byte[] bytes) {
        super(NordicBeanEnum.BpPart);
        list = new ArrayList<>();
        // Any length that is not a multiple of 8 gives an empty list. 16 bytes give two entries,
        // and 0 bytes give none.
        if (bytes.length%8 == 0) {
            for (int i = 0; i < bytes.length;i += 8) {
                // Each date field is masked to 0..255 and zero-padded to two digits, so a byte
                // value of 5 prints as "05".
                long watchDate = DateUtils.Time2Long(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d"
                        , ((int) bytes[i]) & 0xff, ((int) bytes[i + 1]) & 0xff,
                        ((int) bytes[i + 2]) & 0xff, ((int) bytes[i + 3]) & 0xff,
                        ((int) bytes[i + 4]) & 0xff, ((int) bytes[i + 5]) & 0xff
                ));
                // The two value bytes are read unsigned. They sit right after the six time bytes,
                // at record offsets 6 and 7.
                int hp = ((int) bytes[i + 6]) & 0xff;
                int lp = ((int) bytes[i + 7]) & 0xff;
                BpRate bpRate = new BpRate(hp, lp, watchDate);
                list.add(bpRate);
            }
        }
    }
    public ArrayList<BpRate> getList() {
        return list;
    }
    public void setList(ArrayList<BpRate> list) {
        this.list = list;
    }
    /**
     * This inner (non-static) class holds one record, and each instance needs an enclosing
     * NordicBpPartBean.
     */
    public class BpRate{
        private int hp;
        private int lp;
        private long watchDate;
        public BpRate(int hp, int lp, long watchDate) {
            this.hp = hp;
            this.lp = lp;
            this.watchDate = watchDate;
        }
        public int getHp() {
            return hp;
        }
        public int getLp() {
            return lp;
        }
        public long getWatchDate() {
            return watchDate;
        }
        public void setHp(int hp) {
            this.hp = hp;
        }
        public void setLp(int lp) {
            this.lp = lp;
        }
        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }
    }
}
