/*
 * Decodes a block of at least 870 bytes: a six-byte date-time followed by twelve 72-byte segments.
 * Each segment starts with a two-byte heart rate, which goes into hrList, followed by 35 two-byte
 * samples, which go into ecgList. A full parse therefore yields 12 rates and 420 samples. The
 * maximum, minimum and average heart rate are worked out in the same pass.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;

public class NordicEcgPartBean extends NordicBean {
    private ArrayList<Integer> hrList;
    private ArrayList<Integer> ecgList;
    // 最高观看心率
    private int maxHr = 0;
    // 最低观看心率
    private int minHr = 0;
    // 平均心率
    private int avgHr = 0;
    // 当前测量时间
    private long watchDate;

    public NordicEcgPartBean(byte[] bytes) {
        super(NordicBeanEnum.EcgPart);
        hrList = new ArrayList<>();
        ecgList = new ArrayList<>();
        // 870 is 6 header bytes plus 12 segments of 72 bytes. Shorter input leaves both lists
        // empty and all the numbers at 0, and bytes beyond 870 are never read.
        if (bytes.length >= 870) {
            // The year byte is added to 2000, and the six fields go to the numeric
            // DateUtils.Time2Long overload.
            watchDate = DateUtils.Time2Long(2000 + (((int) bytes[0]) & 0xff), ((int) bytes[1]) & 0xff,
                    ((int) bytes[2]) & 0xff, ((int) bytes[3]) & 0xff, ((int) bytes[4]) & 0xff,
                    ((int) bytes[5]) & 0xff);
            int avgTotal = 0;
            for (int j = 0; j < 12; j++) {
                for (int i = 0; i < 36; i++) {
                    // Segment j starts at 6 + 72j, and slot i sits at 2i within it. For example, j
                    // = 1 and i = 3 read offset 84.
                    int offset = 6 + j * 72 + i * 2;
                    if (

                            i == 0) {
                        int hr = ByteUtils.get2Int(bytes, offset);
                        hrList.add(hr);
                        avgTotal += hr;
                        if (hr > maxHr) {
                            maxHr = hr;
                        }
                        // The first segment's rate seeds minHr, because its starting value of 0
                        // would otherwise never be beaten.
                        if (j == 0) {
                            minHr = hr;
                        } else {
                            if (hr < minHr) {
                                minHr = hr;
                            }
                        }
                    } else {
                        ecgList.add(ByteUtils.byteToInt2(bytes[offset], bytes[offset + 1]));
                    }
                }
            }
            // The avgTotal > 0 check leaves avgHr at 0 when every rate is 0.
            if (hrList.size() > 0 && avgTotal > 0) {
                // The average is floored: rates summing to 870 over 12 segments give 72.5, which
                // is stored as 72.
                avgHr = (int) Math.floor(avgTotal * 1.0 / hrList.size());
            }
        }
    }

    public int getAvgHr() {
        return avgHr;
    }

    public ArrayList<Integer> getEcgList() {
        return ecgList;
    }

    public ArrayList<Integer> getHrList() {
        return hrList;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getMinHr() {
        return minHr;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public void setEcgList(ArrayList<Integer> ecgList) {
        this.ecgList = ecgList;
    }

    public void setHrList(ArrayList<Integer> hrList) {
        this.hrList = hrList;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
