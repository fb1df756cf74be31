/*
 * A frame of 3 or more entries sets check from whether index 2 equals 1. A bare 2-entry frame
 * counts as true, and shorter frames leave it false.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicFindPhoneBean extends NordicBean {
    private boolean check = false;

    public NordicFindPhoneBean(int[] bytes) {
        super(NordicBeanEnum.FindPhone);
        if (bytes.length >= 3) {
            check = bytes[2] == 1;
        } else if (bytes.length == 2){
            check = true;
        }
    }
    public boolean isCheck() {
        return check;
    }
    public void setCheck(boolean check) {
        this.check = check;
    }
}
