/*
 * Reports whether a BLE-info setting was applied. complete starts true, stays true for frames
 * under three values, and otherwise follows whether index 2 is 0.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicSetBleInfoBean extends NordicBean {

    private boolean complete = true;

    public NordicSetBleInfoBean(int[] value) {

        super(NordicBeanEnum.SetBleInfo);
        if (value.length < 3) {
            return;
        }
        // 0 set complete
        complete = value[2] == 0;

    }

    public boolean isComplete() {
        return complete;
    }

}
