/*
 * Holds one body-temperature reading built from an int packet: data[2] gives whole degrees and
 * data[3] the tenth, so 36 and 5 give 36.5. The time comes from DateUtils.getNowCurrentTime2s, not
 * from the packet.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

/**
 * 指针  体温值
 */
public class NordicTempBean extends NordicBean {

    private long watchDate = 0;
    private float temp = 0f;

    public NordicTempBean(int[] data) {
        super(NordicBeanEnum.Temp);
        if (data.length < 4){
            return;
        }
        temp = data[2] + (float)data[3] / 10f;
        watchDate = DateUtils.getNowCurrentTime2s();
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
