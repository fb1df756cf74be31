/*
 * Reads one unsigned value at index 2, scales it to one tenth, and stamps it with the time of
 * parsing.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

public class NordicBsBean extends NordicBean {

    private long watchDate = 0;
    private float bs = 0;
    public NordicBsBean(int[] bytes) {
        super(NordicBeanEnum.BS);
        // Frames shorter than 3 entries keep bs and watchDate at 0.
        if (bytes.length < 3) return;
        // The value is divided by 10, so 56 gives 5.6 and 255 gives 25.5.
        bs = ((float)(bytes[2] & 0xff))/10.0f;
        watchDate = DateUtils.getNowCurrentTime2s();
    }

    public float getBs() {
        return bs;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setBs(int bs) {
        this.bs = bs;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
