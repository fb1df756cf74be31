/*
 * Holds one real-time MET reading, scaled down by ten from the value ByteUtils.get2Int reads at
 * index 2, and stamps it with the local clock at parse time.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;

public class NordicMetBean extends NordicBean {

    private long  watchDate = 0;
    private float met       = 0;

    public NordicMetBean(int[] value) {
        super(NordicBeanEnum.Met);
        // Frames under four values keep met and watchDate at 0. For example, a read value of 35
        // yields a met of 3.5.
        if (value.length < 4) return;
        //实时METs，值乘以10传输
        met = ByteUtils.get2Int(value, 2) * 1.0f / 10;
        //实时METs时间直接传系统当前时间， 传来的是秒
        watchDate = DateUtils.getNowCurrentTime2s();
    }

    public float getMet() {
        return met;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setMet(float met) {
        this.met = met;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
