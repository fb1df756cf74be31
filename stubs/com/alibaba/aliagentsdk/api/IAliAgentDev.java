// Stand-in for Alibaba's IoT agent SDK IAliAgentDev: its test calls
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.ID2Callback;
import com.alibaba.aliagentsdk.callback.IRegisterCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;

public interface IAliAgentDev {
    void testSendData2Bt(String data, String charSet, ISend2BtCallback callback);

    void testRegister(String secretKey, String proInfo, String productRegion, IRegisterCallback callback);

    void testRegister(String a, String b, String c, String d, String e, IRegisterCallback callback);

    void testId2DataSend(String id2, long time, ID2Callback callback);
}
