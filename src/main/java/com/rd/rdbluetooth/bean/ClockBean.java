package com.rd.rdbluetooth.bean;

import java.util.ArrayList;

/**
 * Holds a list of alarm clocks, each with hour, minute, a weeks value, a label and an on/off flag,
 * starting from an empty list.
 */
public class ClockBean {
    private ArrayList<clock> clocks = new ArrayList<>();

    /**
     * Returns the live list, so callers that add or remove entries change this bean directly.
     */
    public ArrayList<clock> getClocks() {
        return clocks;
    }

    /**
     * Replaces the list reference; passing null makes later getClocks calls return null.
     */
    public void setClocks(ArrayList<clock> clocks) {
        this.clocks = clocks;
    }

    /**
     * Every field starts at zero or false, so a new entry reads 0:00, unchecked, with weeks and
     * label 0.
     */
    public static class clock {
        private int hours = 0;
        private int minutes = 0;
        private int weeks = 0;
        private int clockLabel = 0;
        private boolean clockCheck = false;

        public int getHours() {
            return hours;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public int getWeeks() {
            return weeks;
        }

        public void setWeeks(int weeks) {
            this.weeks = weeks;
        }

        public int getClockLabel() {
            return clockLabel;
        }

        public void setClockLabel(int clockLabel) {
            this.clockLabel = clockLabel;
        }

        public boolean isClockCheck() {
            return clockCheck;
        }

        public void setClockCheck(boolean clockCheck) {
            this.clockCheck = clockCheck;
        }
    }


}
