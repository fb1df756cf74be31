/*
 * Sets start only when the entry at index 2 is exactly 1. Frames shorter than 3 entries leave it
 * false.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicEcgSetBean extends NordicBean {
    private boolean start = false;

    public NordicEcgSetBean(int[] bytes) {
        super(NordicBeanEnum.EcgSet);
        if (bytes.length < 3) return;
        start = bytes[2] == 1;
    }
    public boolean isStart() {
        return start;
    }
    public void setStart(boolean start) {
        this.start = start;
    }
}
