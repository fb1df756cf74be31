// Stand-in for Alibaba's IoT agent SDK callback IConnectCallback
package com.alibaba.aliagentsdk.callback;

public interface IConnectCallback {
    void onIotDisconnected();

    void onIotConnected();

    void onIotConnectFailure(String msg, int code);
}
