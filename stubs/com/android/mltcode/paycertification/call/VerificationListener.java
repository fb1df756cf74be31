// Stand-in for the mltcode WeChat-pay certification SDK's VerificationListener: the certification result
package com.android.mltcode.paycertification.call;

public interface VerificationListener {
    void onSuccess();

    void onError(int errorCode);

    void onUnknown(int unknownCode);
}
