// Stand-in for the mltcode WeChat-pay certification SDK: every exchange answers "not certified"
package com.android.mltcode.paycertificationapi;

import android.content.Context;

import com.android.mltcode.paycertification.call.VerificationListener;

public class PayCertificationApi {
    public static final int ERROR_NOT_CERTIFIED = -1;

    public static void init(Context context, String authenticationId, IWrite write) {
    }

    public static void distributionData(byte[] data, VerificationListener listener) {
        if (listener != null) listener.onError(ERROR_NOT_CERTIFIED);
    }
}
