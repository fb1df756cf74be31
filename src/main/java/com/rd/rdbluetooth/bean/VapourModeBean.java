/*
 * Stores which vapour modes a device offers and the current mode, with checks for the three known
 * mode codes.
 */
package com.rd.rdbluetooth.bean;

import java.util.ArrayList;
import java.util.List;

public class VapourModeBean {

    public static final int MODE_STANDARD = 1;
    public static final int MODE_SOFT = 2;
    public static final int MODE_TURBO = 3;
    private List<Integer> modes = new ArrayList<>();
    /**
     * Defaults to 0, which matches none of the mode constants.
     */
    private int mode = 0;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<Integer> getModes() {
        return modes;
    }

    public void setModes(List<Integer> modes) {
        this.modes = modes;
    }

    /**
     * Masks each entry to its low byte before comparing, so 0x101 counts as standard mode (1). A
     * null or empty list gives false, and a null element throws on unboxing; the soft and turbo
     * checks behave the same.
     */
    public boolean haveStandardMode(){

        if (modes == null || modes.isEmpty()) return false;

        for (Integer temp : modes) {
            int result = temp & 0xFF;
            if(result == MODE_STANDARD) return true;
        }

        return false;
    }

    public boolean haveSoftMode(){

        if (modes == null || modes.isEmpty()) return false;

        for (Integer temp : modes) {
            int result = temp & 0xFF;
            if(result == MODE_SOFT) return true;
        }

        return false;
    }

    public boolean haveTurboMode(){

        if (modes == null || modes.isEmpty()) return false;

        for (Integer temp : modes) {
            int result = temp & 0xFF;
            if(result == MODE_TURBO) return true;
        }

        return false;
    }
}
