/*
 * Callback that tells whether domestic or overseas AI speech services apply.
 */
package com.rd.rdsdk.listener;

public interface OnInitListener {
    /**
     * 国内
     */
    void onDomesticAI();

    /**
     * 海外语音识别
     */
    void onOverSeaAI();

}
