/*
 * Holds one real-time heart-rate reading. The rate comes from index 2 of the frame, while the
 * timestamp comes from the local clock at parse time, not from the frame.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

public class NordicHeartRateBean extends NordicBean {

    private long watchDate = 0;
    private int  heartRate = 0;

    public NordicHeartRateBean(int[] value) {
        super(NordicBeanEnum.HeartRate);
        // With fewer than three values both fields stay 0 and no time is taken.
        if (value.length < 3) return;
        heartRate = value[2];
        //实时心率时间直接传系统当前时间， 传来的是秒
        watchDate = DateUtils.getNowCurrentTime2s();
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
