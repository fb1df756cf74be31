package com.rd.rdnordic.listener;

/**
 * 得到设备版本
 */
public interface AgreementVerListener {
    /**
     * 返回设备版本
     */
    void onAgreementVerChange(long verNumber);
}
