// Stand-in for Alibaba's IoT agent SDK entry: its agent answers that the device is not certified
package com.alibaba.aliagentsdk;

import android.content.Context;

import com.alibaba.aliagentsdk.api.IAliAgent;
import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt;
import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;

public class AliAgentSdk {
    private static final AliAgentSdk instance = new AliAgentSdk();
    private final IAliAgent agent = new IAliAgent() {
        private IConnectCallback connectCallback;

        public void customBtImpl(IJustDataTransportAliBt transport) {
        }

        public void setLpConnectedCallback(IConnectCallback callback) {
            connectCallback = callback;
        }

        public void checkFgsState(IFgsStateCheckCallback callback) {
            callback.onFgsCheckError("device not certified", -1);
        }

        public void connectLp() {
            if (connectCallback != null) connectCallback.onIotConnectFailure("device not certified", -1);
        }

        public void disconnectLp() {
        }
    };

    public static AliAgentSdk getInstance() {
        return instance;
    }

    public void init(Context context, boolean debug) {
    }

    public IAliAgent getAgent() {
        return agent;
    }
}
