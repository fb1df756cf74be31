// Stand-in for Realtek's rtk-dfu OtaException (the SDK is not served).
package com.realsil.sdk.dfu.exception;

import com.realsil.sdk.dfu.DfuException;

public class OtaException extends DfuException {
    public OtaException(String message, int errCode) {
        super(message, errCode);
    }
}
