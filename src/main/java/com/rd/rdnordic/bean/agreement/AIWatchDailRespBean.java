/*
 * Parses a dial response frame and keeps its third byte as an unsigned value; a frame shorter than
 * 3 bytes leaves the value at 0.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 表盘响应
 */
public class AIWatchDailRespBean extends NordicBean {
    private int value = 0;

    public AIWatchDailRespBean(byte[] value) {
        super(NordicBeanEnum.AIWatchDialResp);
        if (value.length < 3)
            return;
        // Masking with 0xFF turns a signed byte such as -1 into 255.
        this.value = value[2] & 0xFF;
    }

    public int getValue() {
        return value;
    }
}
