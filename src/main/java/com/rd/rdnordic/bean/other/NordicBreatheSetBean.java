/*
 * An on/off switch plus a list of hour-and-minute times; the switch starts off and the list starts
 * empty.
 */
package com.rd.rdnordic.bean.other;

import java.util.ArrayList;
import java.util.List;

public class NordicBreatheSetBean {
    private boolean check = false;
    private final List<Data> list = new ArrayList<>();

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns the live final list, so callers add or remove times through it; there is no setter
     * to replace it.
     */
    public List<Data> getList() {
        return list;
    }

    public static class Data {
        private int hour;
        private int minute;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}
