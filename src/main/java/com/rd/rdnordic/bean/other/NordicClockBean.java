package com.rd.rdnordic.bean.other;

import com.rd.rdbluetooth.bean.ClockBean;

public class NordicClockBean extends ClockBean.clock {

    // an empty alarm slot from the watch has no valid time
    public boolean isFilter() {
        return getHours() > 23 || getMinutes() > 59;
    }
}
