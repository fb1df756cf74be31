// Stand-in for Alibaba's IoT agent SDK IJustDataTransportAliBt: the app's Bluetooth data link for the agent
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;

public abstract class IJustDataTransportAliBt {
    public abstract void sendData(byte[] data, ISend2BtCallback callback);

    public abstract void setBtDataUploadCallback(IBtDataUploadCallback callback);
}
