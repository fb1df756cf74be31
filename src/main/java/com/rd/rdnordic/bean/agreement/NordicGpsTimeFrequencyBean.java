/*
 * Decodes a GPS schedule frame into an on/off flag, a start and end time of day, and a frequency,
 * each taken from one unsigned byte.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicGpsTimeFrequencyBean extends NordicBean {

    private boolean enable;
    private int     frequency;
    private int     startHour;
    private int     startMin;
    private int     endHour;
    private int     endMin;

    public NordicGpsTimeFrequencyBean(byte[] value) {
        super(NordicBeanEnum.GpsTimeFrequency);
        // bytes 2..7 are read below
        if (value.length < 8) {
            // Short frames return early, so enable stays false and every time and frequency field
            // stays 0.
            return;
        }
        // Each byte is masked with 0xFF so values 128 to 255 read as positive ints rather than
        // negative. Only exactly 1 enables; 0 or any other value disables.
        enable = (int) (value[2] & 0xFF) == 1;
        startHour = (int) (value[3] & 0xFF);
        startMin = (int) (value[4] & 0xFF);
        endHour = (int) (value[5] & 0xFF);
        endMin = (int) (value[6] & 0xFF);
        frequency = (int) (value[7] & 0xFF);
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public boolean isEnable() {
        return enable;
    }
}
