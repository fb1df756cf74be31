/*
 * Parses a batch of heart-rate history records into a list of HeartRate entries. The frame is a
 * run of fixed 7-byte records, each a two-digit year, month, day, hour, minute and second followed
 * by a rate byte. The six date bytes are formatted into a date-time string and converted with
 * DateUtils.Time2Long.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NordicHeartRatePartBean extends NordicBean {

    private ArrayList<HeartRate> list = new ArrayList<HeartRate>();

    public NordicHeartRatePartBean(byte[] value) {
        super(NordicBeanEnum.HeartRatePart);
        // A length that is not a multiple of 7 drops the whole frame and leaves the list empty. An
        // empty array passes this check but also yields an empty list. For example, 14 bytes give
        // two records starting at 0 and 7.
        if (value.length % 7 == 0) {
            for (int x = 0; x < value.length; x += 7) {
                // Example: bytes 24, 5, 1, 8, 30, 0 format as "2024-05-01 08:30:00", and a seventh
                // byte of 72 gives a rate of 72.
                long time = DateUtils.Time2Long(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d",
                        value[x] & 0xFF, value[x + 1] & 0xFF,
                        value[x + 2] & 0xFF, value[x + 3] & 0xFF, value[x + 4] & 0xFF, value[x + 5] & 0xFF));
                int heartRate = value[x + 6] & 0xFF;
                HeartRate hr = new HeartRate(heartRate, time);
                list.add(hr);
            }
        }
    }

    public ArrayList<HeartRate> getList() {
        return list;
    }

    public void setList(ArrayList<HeartRate> list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so each entry keeps a reference to the bean that created
     * it.
     */
    public class HeartRate {
        private int  heartRate;
        private long watchDate;

        public HeartRate(int heartRate, long watchDate) {
            this.heartRate = heartRate;
            this.watchDate = watchDate;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }

    }
}
