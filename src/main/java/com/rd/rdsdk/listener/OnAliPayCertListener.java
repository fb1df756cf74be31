package com.rd.rdsdk.listener;

/**
 * 支付宝认证回调
 */
public interface OnAliPayCertListener {
    /**
     * 认证ing
     */
    void onAliPayCertificating();

    /**
     * 认证失败
     */
    void onAliPayCertFail();

    /**
     * 认证成功
     */
    void onAliPayCertSuccess();


}
