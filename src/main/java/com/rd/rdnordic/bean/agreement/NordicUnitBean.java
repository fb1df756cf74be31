/*
 * Acknowledges a unit setting: the packet is ignored and success is set to true; only setSuccess
 * can make it false.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicUnitBean extends NordicBean {
    private boolean success = true ;

    public NordicUnitBean(int[] data) {
        super(NordicBeanEnum.Unit);
        setSuccess(true);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
