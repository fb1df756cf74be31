/*
 * Reads a two-byte breatheTime from index 2 of an int[] frame through ByteUtils.get2Int. It
 * timestamps the value at parse time with DateUtils.getNowCurrentTime2d.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;

public class NordicBreatheBean extends NordicBean {
    // 当前测量时间
    private long watchDate = 0;
    private int breatheTime = 0;

    public NordicBreatheBean(int[] bytes) {
        super(NordicBeanEnum.Breathe);
        // Frames shorter than 4 entries keep both fields at 0.
        if (bytes.length < 4) return;
        breatheTime = ByteUtils.get2Int(bytes, 2);
        watchDate = DateUtils.getNowCurrentTime2d();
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
