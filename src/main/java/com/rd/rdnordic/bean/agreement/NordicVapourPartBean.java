/*
 * Parses a day of vapour readings. Bytes 0–2 give the date and byte 3 gives recordHour. Each
 * following 2-byte big-endian value belongs to the next hour, starting at 00:00.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 指针  雾化分时值
 */
public class NordicVapourPartBean extends NordicBean {

    private String date = "";
    /**
     * Stays 23, and date stays "", when the packet is under 4 bytes.
     */
    private int recordHour = 23;

    private List<VapourPart> list = new ArrayList<VapourPart>();

    public NordicVapourPartBean(byte[] data) {
        super(NordicBeanEnum.VapourPart);
        if (data.length < 4) {
            return;
        }

        date = String.format(Locale.ENGLISH,"20%02d-%02d-%02d",data[0]&0xff,data[1]&0xff,data[2]&0xff) ;
        // Stored only; the loop reads every value pair regardless of it.
        recordHour = data[3]&0xff ;

        int realLength = data.length - 4;

        LogUtils.d("NordicVapourPartBean date:" + date + " recordHour:" + recordHour + " realLength:" + realLength);

        for (int i = 0; i < realLength; i+=2) {
            // A trailing odd byte has no low byte to pair with, so it is dropped.
            if (i + 5 >= data.length) {
                break;
            }
            // Entry i/2 is stamped with hour i/2, e.g. i=6 gives the date plus " 03:00:00".
            long watchDate = DateUtils.Time2Long(String.format(Locale.ENGLISH, date + " %02d:%02d:%02d", i / 2, 0, 0));
            int value = (data[i+4]<<8)&0xff00 | data[i+5]&0xff;
            list.add(new VapourPart(value,watchDate));
            // list.get(i / 2) is the entry just added, since each pass adds exactly one.
            LogUtils.d("NordicVapourPartBean VapourPart value:"  + list.get(i / 2).getValue() + " watchDate:" + list.get(i / 2).getWatchDate());
        }
    }
    public String getDate() {
        return date;
    }

    public List<VapourPart> getList() {
        return list;
    }

    public int getRecordHour() {
        return recordHour;
    }

    public class VapourPart{
        private int value;
        private long watchDate;

        public VapourPart(int value, long watchDate) {
            this.value = value;
            this.watchDate = watchDate;
        }

        public int getValue() {
            return value;
        }

        public long getWatchDate() {
            return watchDate;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setWatchDate(long watchDate) {
            this.watchDate = watchDate;
        }
    }

}
