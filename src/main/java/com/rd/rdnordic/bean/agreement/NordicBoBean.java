/*
 * Reads one unsigned value from element 2 and stamps it with DateUtils.getNowCurrentTime2s at
 * parse time, not with a time taken from the frame. Short frames leave both fields at 0.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

public class NordicBoBean extends NordicBean {
    private long watchDate=0;
    private int bo=0;
    public NordicBoBean(int[] intArray) {
        super(NordicBeanEnum.BO);
        if(intArray.length<3){
            return ;
        }
        bo=intArray[2]&0xFF;
        watchDate= DateUtils.getNowCurrentTime2s();

    }

    public int getBo() {
        return bo;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
