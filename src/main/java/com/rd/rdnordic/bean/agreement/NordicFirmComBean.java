/*
 * Starts out complete. A frame of 3 or more entries overrides that and marks completion only when
 * index 2 is 0, then logs the result. Shorter frames keep the default of true.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

public class NordicFirmComBean extends NordicBean {
    private boolean firmwareComplete = true;

    public NordicFirmComBean(int[] bytes) {
        super(NordicBeanEnum.FirmwareComplete);
        if (bytes.length < 3) return;
        firmwareComplete = bytes[2] == 0;
        LogUtils.d("NordicFirmComBean isFirmwareComplete:" + firmwareComplete);
    }

    public boolean isFirmwareComplete() {
        return firmwareComplete;
    }

    public void setFirmwareComplete(boolean firmwareComplete) {
        this.firmwareComplete = firmwareComplete;
    }
}
