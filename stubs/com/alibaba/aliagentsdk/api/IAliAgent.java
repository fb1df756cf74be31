// Stand-in for Alibaba's IoT agent SDK IAliAgent: the agent's long-connection calls
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;

public interface IAliAgent {
    void customBtImpl(IJustDataTransportAliBt transport);

    void setLpConnectedCallback(IConnectCallback callback);

    void checkFgsState(IFgsStateCheckCallback callback);

    void connectLp();

    void disconnectLp();
}
