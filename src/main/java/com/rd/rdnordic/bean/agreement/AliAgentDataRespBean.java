/*
 * Wraps an agent data answer frame whose bytes are ignored, so isReceived always returns true.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 阿里代理应答
 */
public class AliAgentDataRespBean extends NordicBean {
    private boolean received = true;//默认接收状态正常

    public AliAgentDataRespBean(byte[] value) {
        super(NordicBeanEnum.AliAgentDataResp);
    }

    public boolean isReceived() {
        return received;
    }
}
