/*
 * Reads a two-byte heart rate at offset 2 of a byte[]. It then reads a run of two-byte samples
 * from offset 4 to the end.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;

import java.util.ArrayList;

public class NordicEcgBean extends NordicBean {
    private int ecgHeartRate = 0;
    private ArrayList<Integer> ecgList;

    public NordicEcgBean(byte[] bytes) {
        super(NordicBeanEnum.Ecg);
        ecgList = new ArrayList<>();
        // Under 4 bytes, the rate stays 0 and the sample list stays empty.
        if (bytes.length >= 4) {
            ecgHeartRate = ByteUtils.get2Int(bytes, 2);
            // Only whole pairs are read: 9 bytes give floor(5 / 2.0) = 2 samples, and the last
            // byte is ignored.
            int rate = (int) Math.floor((bytes.length - 4) / 2.0);
            if (rate != 0) {
                for (int i = 0; i < rate; i++) {
                    // Sample i combines bytes 4 + 2i and 5 + 2i through ByteUtils.byteToInt2.
                    ecgList.add(ByteUtils.byteToInt2(bytes[4 + i * 2], bytes[5 + i * 2]));
                }
            }
        }
    }

    public int getEcgHeartRate() {
        return ecgHeartRate;
    }

    public ArrayList<Integer> getEcgList() {
        return ecgList;
    }

    public void setEcgHeartRate(int ecgHeartRate) {
        this.ecgHeartRate = ecgHeartRate;
    }

    public void setEcgList(ArrayList<Integer> ecgList) {
        this.ecgList = ecgList;
    }
}
