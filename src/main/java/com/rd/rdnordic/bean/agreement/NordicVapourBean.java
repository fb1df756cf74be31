/*
 * Records one vapour reading from an int packet, taking its time from
 * DateUtils.getNowCurrentTime2h rather than from the packet.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;

/**
 * 指针  雾化实时值
 */
public class NordicVapourBean extends NordicBean {

    private static String TAG = "NordicVapourBean";
    private int value;
    private long watchDate;

    public NordicVapourBean(int[] data) {
        super(NordicBeanEnum.Vapour);
        if (data.length < 4){
            return;
        }
        // data[2] is the high byte and data[3] the low one, e.g. 0x01 and 0x2C give 300.
        value = (data[2]<<8)&0xff00 | data[3]&0xff;

        watchDate = DateUtils.getNowCurrentTime2h();
        LogUtils.d(TAG + " watchDate:" + watchDate + " value:" + value);
    }

    public int getValue() {
        return value;
    }

    public long getWatchDate() {
        return watchDate;
    }
}
