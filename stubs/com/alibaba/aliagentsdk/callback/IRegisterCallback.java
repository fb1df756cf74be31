// Stand-in for Alibaba's IoT agent SDK callback IRegisterCallback
package com.alibaba.aliagentsdk.callback;

public interface IRegisterCallback {
    void onRegisterSuccess(String a, String b, String c, String d, String e);

    void onRegisterFailed(String msg, int code);
}
