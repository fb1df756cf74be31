// Stand-in for Realtek's rtk-dfu UsbDfuCallback (the SDK is not served): the USB DFU task's progress callback.
package com.realsil.sdk.dfu.usb.transfer;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.y.DfuCallback;

public interface UsbDfuCallback extends DfuCallback {
    void onProgressChanged(DfuProgressInfo progressInfo);
}
