/*
 * Reports whether writing a MAC address succeeded: byte 2 equal to 0 means success. Replies under
 * 3 bytes count as failure.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 写入MAC地址回复
 */
public class WriteMacRespBean extends NordicBean {

    private boolean success = false;

    public WriteMacRespBean(byte[] data) {
        super(NordicBeanEnum.WriteMacResp);
        if (data.length < 3) {
            return;
        }
        success = data[2] == 0;
    }

    public boolean isSuccess() {
        return success;
    }
}
