// Stand-in for Alibaba's IoT agent SDK callback IFgsStateCheckCallback
package com.alibaba.aliagentsdk.callback;

public interface IFgsStateCheckCallback {
    void onFgsCheckSuccess();

    void onFgsCheckError(String msg, int code);
}
