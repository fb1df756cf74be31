/*
 * Turns a power-level frame into the current power, the declared level count and an ascending list
 * of level values. The minimum and maximum are read from the ends of that sorted list, so no
 * separate scan is needed.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 获取电子烟所有功率档位
 */
public class DeviceVapourPowerBean extends NordicBean {
    private int lowPowerThreshold = 5;
    private int midPowerThreshold = 20;
    private int currentPower = 50;
    private int num = 0;  //档位数量
    private List<Integer> powers = new ArrayList<>();

    // bytes[2]: 当前功率, bytes[3]: 档位数量, 之后每个字节为一个档位的功率值
    public DeviceVapourPowerBean(byte[] bytes) {
        super(NordicBeanEnum.RecordStatus);
        if (bytes.length < 4) {
            return;
        }
        // Masking with 0xFF reads each byte as unsigned, so 0xC8 gives 200 rather than -56.
        currentPower = bytes[2] & 0xFF;
        num = bytes[3] & 0xFF;
        // The loop stops at the end of the array when the frame holds fewer levels than it
        // declares. num still keeps the declared count, so getNum can be larger than
        // getPowers().size().
        for (int i = 0; i < num; i++) {
            if ((i + 4) >= bytes.length) {
                break;
            }
            int power = bytes[i + 4] & 0xFF;
            powers.add(power);

        }
        if (!powers.isEmpty()) {
            // Sorting here lets getMinPower and getMaxPower take the first and last elements, e.g.
            // bytes 30,10,20 become [10,20,30]; both return 0 when no level was read.
            Collections.sort(powers);
        }

    }


    /**
     * 获取当前功率
     *
     * @return
     */
    public int getCurrentPower() {
        return currentPower;
    }

    /**
     * 获取最大功率
     *
     * @return
     */
    public int getMaxPower() {
        if (powers.isEmpty()) {
            return 0;
        }
        return powers.get(powers.size() - 1);
    }

    /**
     * 获取最小功率
     *
     * @return
     */
    public int getMinPower() {
        if (powers.isEmpty()) {
            return 0;
        }
        return powers.get(0);
    }

    public int getNum() {
        return num;
    }

    public List<Integer> getPowers() {
        return powers;
    }
}
