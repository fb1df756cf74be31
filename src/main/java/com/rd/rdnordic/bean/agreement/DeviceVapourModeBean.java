/*
 * Parses a mode frame: byte 2 is the current mode, byte 3 the number of modes, and that many
 * following bytes the available modes, each read as unsigned.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

import java.util.ArrayList;
import java.util.List;

public class DeviceVapourModeBean extends NordicBean {
    /**
     * 当前模式
     */
    private int mode = 0;

    /**
     * 可支持模式数量
     */
    private int modeCount = 0;

    /**
     * 可选择模式集合
     */
    private List<Integer> modes = new ArrayList<>();

    public DeviceVapourModeBean(byte[] value) {
        super(NordicBeanEnum.RecordStatus);
        // A frame under 4 bytes leaves mode and modeCount at 0 and the list empty.
        if (value.length < 4)
            return;
        mode = value[2] & 0xFF;

        modeCount = value[3] & 0xFF;

        // Stops early when the frame holds fewer mode bytes than modeCount claims; for example,
        // count 3 in a 6-byte frame gives 2 modes while modeCount still holds 3.
        for (int i = 0; i < modeCount; i++) {
            if (4 + i >= value.length) {
                return;
            }
            modes.add(value[4 + i] & 0xFF);
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Integer> getModes() {
        return modes;
    }
}
