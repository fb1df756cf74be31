/*
 * Wraps a certificate state answer frame whose bytes are ignored; received stays true unless
 * setReceived changes it.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 阿里代理证书状态应答
 */
public class AliAgentCertStateRespBean extends NordicBean {
    private boolean received = true;//默认接收状态正常

    public AliAgentCertStateRespBean(byte[] value) {
        super(NordicBeanEnum.AliAgentCertStateResp);
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
