// Stand-in for Alibaba's IoT agent SDK callback ID2Callback
package com.alibaba.aliagentsdk.callback;

public interface ID2Callback {
    void onSuccess();

    void onTimeOut();

    void onError(String msg, int code);
}
