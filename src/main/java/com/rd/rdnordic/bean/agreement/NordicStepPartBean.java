/*
 * Turns one day's hourly step packet into per-hour increments. Bytes 0–2 hold the two-digit year,
 * month and day, and byte 3 holds the last hour index. Each hour then takes 12 bytes: big-endian
 * steps, calories in tenths and distance, all running totals. The constructor subtracts the
 * previous non-zero hour's totals and keeps only hours whose steps rose, so getList returns
 * per-hour deltas rather than totals.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 指针  分部步数
 */
public class NordicStepPartBean extends NordicBean {

    private static final String TAG = "NordicStepPartBean";

    /**
     * Filled only by the constructor and handed out as is by getList; it stays empty when the
     * packet is rejected.
     */
    private final ArrayList<StepData> stepList = new ArrayList<StepData>();

    public NordicStepPartBean(byte[] data) {
        super(NordicBeanEnum.StepPart);
        // Rejects a packet that is short, has a last hour of 24 or more, has a body that is not
        // whole 12-byte records, or has fewer records than hours 0..data[3]; e.g. data[3]=2 needs
        // at least 36 bytes after the header.
        if (data.length < 4 || data[3] >= 24 || ((data.length - 4) % 12) != 0 || (data.length - 4) < (data[3] + 1) * 12) {
            return;
        }
        LogUtils.d("data=" + ByteUtils.byteToString(data));
        int step = 0;
        float Calorie = 0;
        float Distance = 0;
        long now = System.currentTimeMillis();

        // Each hour carries cumulative step, calorie and distance values; store the per-hour difference
        for (int i = 0; i <= data[3] ; i++) {
            // Hour i becomes a full timestamp, e.g. bytes 24, 5, 3 with i=7 give "2024-05-03
            // 07:00:00".
            long watchDate = DateUtils.Time2Long(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:00:00", data[0], data[1], data[2], i));

            LogUtils.d("NordicStepPartBean year:" + data[0]+ " month:" + data[1]+ " day:" + data[2]);

                // Stops at the first hour later than the current time; hours already added stay in
                // the list.
                if (watchDate > now) {
                    return;
                }

            // Four bytes read big-endian, e.g. 00 00 01 2C gives 300 steps.
            int newStep = (data[i * 12 + 4] & 0xff) * 256 * 256 * 256
                    + (data[i * 12 + 4 + 1] & 0xff) * 256 * 256
                    + (data[i * 12 + 4 + 2] & 0xff) * 256
                    + (data[i * 12 + 4 + 3] & 0xff);

            // A zero-step hour is skipped without touching the running totals, so the next
            // non-zero hour is diffed against the last non-zero one.
            if (newStep!=0) {
                // Stored in tenths: 0x000003E8 = 1000 gives 100.0.
                float newCalorie = ((data[i * 12 + 4 + 4] & 0xff) * 256 * 256 * 256
                        + (data[i * 12 + 4 + 5] & 0xff) * 256 * 256
                        + (data[i * 12 + 4 + 6] & 0xff) * 256
                        + (data[i * 12 + 4 + 7] & 0xff)) / 10f;

                float newDistance = ((data[i * 12 + 4 + 8] & 0xff) * 256 * 256 * 256
                        + (data[i * 12 + 4 + 9] & 0xff) * 256 * 256 + (data[i * 12 + 4 + 10] & 0xff) * 256
                        + (data[i * 12 + 4 + 11] & 0xff));

                // Each field is this hour's total minus the previous kept totals, e.g. 450 steps
                // after 300 gives 150.
                StepData stepData = new StepData(newStep - step,newCalorie
                        -Calorie,newDistance - Distance,watchDate);

                // The running totals below still advance when the step delta is not positive and
                // nothing is added.
                if (newStep - step> 0 ){
                    stepList.add(stepData);
                }
                step = newStep;
                Calorie = newCalorie;
                Distance = newDistance ;
            }
        }
    }

    public ArrayList<StepData> getList() {
        return stepList;
    }

    /**
     * One hour's step, calorie and distance increments, with that hour's start time as converted
     * by DateUtils.Time2Long.
     */
    public class StepData{
        private int step;
        private float calorie;
        private float distance;
        private long watchDate;

        public StepData(int step, float calorie, float distance, long watchDate) {
            this.step = step;
            this.calorie = calorie;
            this.distance = distance;
            this.watchDate = watchDate;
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
}
