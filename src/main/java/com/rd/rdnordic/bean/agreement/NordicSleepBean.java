/*
 * Parses one day's sleep record into Sleep entries. Bytes 0 to 2 are a two-digit year, month and
 * day, followed by 3-byte records of mode, hour and minute. Records with a mode above 2 are
 * skipped, and records with an hour of 21 to 23 take a date from DateUtils.getYMDBefYMD with an
 * offset of -1 instead of the header date.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NordicSleepBean extends NordicBean {

    private ArrayList<Sleep> list = new ArrayList<Sleep>();

    public NordicSleepBean(byte[] value) {
        super(NordicBeanEnum.Sleep);
        // The frame must hold the header plus at least one record.
        if (value.length < 6) {
            return;
        }

        // It must also split into whole 3-byte groups; for example, 9 bytes give two records.
        // Otherwise the list stays empty.
        if (value.length % 3 != 0) {
            return;
        }

        String tempTimeDay       = String.format(Locale.ENGLISH, "20%02d-%02d-%02d", value[0] & 0xFF, value[1] & 0xFF, value[2] & 0xFF);
        for (int x = 3; x < value.length; x += 3) {
            int mode = value[x] & 0xFF;
            /*
             * 00 深睡 01 浅睡 02 清醒 FF 不显示
             * */
            if (mode > 0x02) continue;

            int hour = value[x + 1] & 0xFF;
            int min  = value[x + 2] & 0xFF;

            String tempTime;
            // Example: with header 24, 3, 10, a record at 22:15 takes the adjusted date, while one
            // at 02:00 keeps 2024-03-10. Hours of 24 or more also keep the header date.
            if (hour < 21 || hour >= 24) {
                tempTime = tempTimeDay;
            } else {
                // 处于前一天晚上
                tempTime = DateUtils.getYMDBefYMD(tempTimeDay, 0, -1);
            }

            long   time = DateUtils.Time2Long(String.format(Locale.ENGLISH, "%s %02d:%02d:00", tempTime, hour, min));
            Sleep  s    = new Sleep(mode, time);
            list.add(s);

        }

    }

    public ArrayList<Sleep> getList() {
        return list;
    }

    public void setList(ArrayList<Sleep> list) {
        this.list = list;
    }

    /**
     * This class is static, so entries can be built without a NordicSleepBean instance.
     */
    public static class Sleep {
        private int  mode;
        private long watchDate;

        public Sleep(int mode, long watchDate) {
            this.mode = mode;
            this.watchDate = watchDate;
        }

        public int getMode() {
            return mode;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }

    }
}
