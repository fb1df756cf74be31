/*
 * Parses a payment certification state reply. Byte 2 gives the general state, and an optional byte
 * 3 gives a separate WeChat Pay state. A flag records whether byte 3 was present.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

/**
 * 支付认证状态返回相中信息
 */
public class PayCertStateBean extends NordicBean {

    private static final String TAG = "PayCertStateBean";
    /**
     * 认证状态
     */
    private int certState = 1;
    /**
     * 微信认证状态
     */
    private int wepayCertState = 0;

    /**
     * 是否有微信认证数据
     */
    private boolean wePayCert = false;

    public PayCertStateBean(byte[] data) {
        super(NordicBeanEnum.PayCertState);
        // Under 3 bytes the defaults stay: certState 1, no WeChat data, and WeChat state 0.
        if (data.length < 3) {
            return;
        }

        // Masking with 0xff turns the signed byte into 0..255, so 0xFF reads as 255, not -1.
        certState = data[2] & 0xff;

        if (data.length >= 4) {
            wePayCert = true;
            wepayCertState = data[3] & 0xff;
        }

        LogUtils.d(TAG + " certState:" + certState + " isWePayCert:" + wePayCert + " wepayCertState:" + wepayCertState);

    }

    public int getCertState() {
        return certState;
    }

    public int getWepayCertState() {
        return wepayCertState;
    }

    public boolean isWePayCert() {
        return wePayCert;
    }
}
