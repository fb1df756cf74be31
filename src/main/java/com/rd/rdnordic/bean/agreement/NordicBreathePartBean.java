/*
 * Splits a byte[] into 5-byte records. Each record is a date (year after "20", month, day) turned
 * into a long by DateUtils.YMD2Long, followed by a two-byte breatheTime read with
 * ByteUtils.get2Int. The results go into a list of inner BreatheTrain objects, built only in the
 * constructor.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NordicBreathePartBean extends NordicBean {

    private ArrayList<BreatheTrain> list;

    public NordicBreathePartBean(byte[] bytes) {
        super(NordicBeanEnum.BreathePart);
        list = new ArrayList<>();
        // Fewer than 5 bytes gives an empty list.
        if (bytes.length >= 5) {
            // Only whole records are read: 12 bytes give floor(12 / 5.0) = 2 records, and the last
            // 2 bytes are ignored.
            int rate = (int) Math.floor(bytes.length / 5.0F);
            for (int i = 0; i < rate; i++) {
                // Record i starts at i * 5, so its date bytes are at i*5 through i*5+2 and its
                // time starts at i*5+3.
                long watchDate = DateUtils.YMD2Long(String.format(Locale.ENGLISH, "20%02d-%02d-%02d", ((int) bytes[i * 5]) & 0xff, ((int) bytes[i * 5 + 1]) & 0xff,
                        ((int) bytes[i * 5 + 2]) & 0xff));
                int breatheTime = ByteUtils.get2Int(bytes, i * 5 + 3);
                BreatheTrain breatheTrain = new BreatheTrain(breatheTime, watchDate);
                list.add(breatheTrain);
            }
        }
    }

    public ArrayList<BreatheTrain> getList() {
        return list;
    }

    public void setList(ArrayList<BreatheTrain> list) {
        this.list = list;
    }

    public class BreatheTrain {
        private int breatheTime;

        private long watchDate;

        public BreatheTrain(int breatheTime, long watchDate) {
            this.breatheTime = breatheTime;
            this.watchDate = watchDate;
        }

        public int getBreatheTime() {
            return breatheTime;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setBreatheTime(int breatheTime) {
            this.breatheTime = breatheTime;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }
    }
}
