/*
 * Parses a run of timed temperature samples of 8 bytes each: two-digit year, month, day, hour,
 * minute and second, then whole degrees and tenths.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 指针  体温分時集合
 */
public class NordicTempPartBean extends NordicBean {

    private ArrayList<TempRate> rates= new ArrayList<TempRate>();

    public NordicTempPartBean(byte[] data) {
        super(NordicBeanEnum.TempPart);
        // A length that is not a multiple of 8 leaves the list empty; an empty array also gives an
        // empty list.
        if (data.length % 8 != 0) {
            return;
        }
        for (int i = 0; i < data.length; i += 8) {
                // E.g. bytes 24 5 3 14 30 0 give "2024-05-03 14:30:00".
                long date = DateUtils.Time2Long(String
                        .format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d", data[i]& 0xff, data[i + 1]& 0xff, data[i + 2]& 0xff,
                                data[i + 3]& 0xff, data[i + 4]& 0xff, data[i + 5]& 0xff));
                // Both bytes are read unsigned, e.g. 36 and 7 give 36.7.
                float temp = (data[i + 6]& 0xff) + ((float)(data[i + 7]& 0xff) / 10f);
                TempRate tempRate = new TempRate(temp,date);
                rates.add(tempRate);
        }
    }

    public ArrayList<TempRate> getList() {
        return rates;
    }

    /**
     * Replaces the list built by the constructor.
     */
    public void setList(ArrayList<TempRate> rates) {
        this.rates = rates;
    }

    public class TempRate{
        private float temp;
        private long watchDate;

        public TempRate(float temp, long watchDate) {
            this.temp = temp;
            this.watchDate = watchDate;
        }

        public float getTemp() {
            return temp;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setTemp(float temp) {
            this.temp = temp;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }
    }

}
