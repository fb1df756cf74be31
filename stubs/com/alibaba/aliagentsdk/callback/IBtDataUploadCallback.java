// Stand-in for Alibaba's IoT agent SDK callback IBtDataUploadCallback
package com.alibaba.aliagentsdk.callback;

public interface IBtDataUploadCallback {
    void onDataUpload(byte[] data);
}
