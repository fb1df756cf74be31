/*
 * Copies a settings frame of at least twelve values into fields. Index 2 is the enable flag,
 * indexes 3 to 5 a start date, 6 and 7 two day counts, and 8 to 11 two reminder day offsets plus a
 * reminder hour and minute.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicMenstrualCycleBean extends NordicBean {

    private boolean enable         = false;
    private int     continuousDay  = 0;
    private int     cycle          = 0;
    private int     startYear      = 0;
    private int     startMonth     = 0;
    private int     startDay       = 0;

    private int menBefRemindDay = 0;
    private int ovuBefRemindDay = 0;
    private int remindHour      = 0;
    private int remindMinute    = 0;

    public NordicMenstrualCycleBean(int[] value) {
        super(NordicBeanEnum.MenstrualCycle);
        // Under twelve values nothing is read: enable stays false and every number stays 0,
        // including startYear, which is then 0 rather than 2000.
        if (value.length < 12) {
            return;
        }

        enable = value[2] == 1;
        // The year arrives as an offset from 2000, so 24 becomes 2024. The other values are copied
        // unchanged, so month and day keep the frame's own numbering.
        startYear = value[3] + 2000;
        startMonth = value[4];
        startDay = value[5];

        continuousDay = value[6];
        cycle = value[7];

        menBefRemindDay = value[8];
        ovuBefRemindDay = value[9];
        remindHour = value[10];
        remindMinute = value[11];

    }

    public int getContinuousDay() {
        return continuousDay;
    }

    public int getCycle() {
        return cycle;
    }

    public int getMenBefRemindDay() {
        return menBefRemindDay;
    }

    public int getOvuBefRemindDay() {
        return ovuBefRemindDay;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public int getRemindMinute() {
        return remindMinute;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartYear() {
        return startYear;
    }

    public boolean isEnable() {
        return enable;
    }
}
