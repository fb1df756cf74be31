// Stand-in for Realtek's rtk-dfu DfuException (the SDK is not served): a DFU failure with its error code.
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    public DfuException(String message, int errCode) {
        super(message + " (0x" + Integer.toHexString(errCode) + ")");
    }
}
