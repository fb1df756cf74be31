/*
 * Holds one real-time step reading. Step count, calorie and distance are each assembled from four
 * values, most significant first, at indexes 2 to 5, 6 to 9 and 10 to 13. The time comes from
 * DateUtils.getNowCurrentTime2h at parse time.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

public class NordicStepBean extends NordicBean {

    private long  watchDate = 0;
    private int   step      = 0;
    private float distance  = 0;
    private float calorie   = 0;


    public NordicStepBean(int[] value) {
        super(NordicBeanEnum.Step);
        // Frames under fourteen values leave every field at 0 and take no time.
        if (value.length < 14) {
            return;
        }

        // Example: values 0, 0, 1, 44 give 1 * 256 + 44 = 300 steps. Calorie is also divided by
        // 10, so a raw 1234 becomes 123.4.
        step = value[2] * 16777216 + value[3] * 65536 + value[4] * 256 + value[5];
        calorie = (value[6] * 16777216 + value[7] * 65536 + value[8] * 256 + value[9]) * 1.0f/10f;
        distance = value[10] * 16777216 + value[11] * 65536 + value[12] * 256 + value[13];
        //实时计步时间直接传系统当前时间
        watchDate = DateUtils.getNowCurrentTime2h();

    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

}
