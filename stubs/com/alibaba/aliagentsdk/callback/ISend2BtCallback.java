// Stand-in for Alibaba's IoT agent SDK callback ISend2BtCallback
package com.alibaba.aliagentsdk.callback;

public interface ISend2BtCallback {
}
