// Stand-in for Realtek's rtk-dfu DfuConfig (the SDK is not served): the DFU settings.
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    private int usbEndPointInAddr = 0x82, usbEndPointOutAddr = 2, primaryIcType, fileLocation, fileIndicator;
    private boolean throughputEnabled, icCheckEnabled;
    private String filePath, fileSuffix;

    public int getUsbEndPointInAddr() {
        return usbEndPointInAddr;
    }

    public int getUsbEndPointOutAddr() {
        return usbEndPointOutAddr;
    }

    public boolean isThroughputEnabled() {
        return throughputEnabled;
    }

    public int getPrimaryIcType() {
        return primaryIcType;
    }

    public int getFileLocation() {
        return fileLocation;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public int getFileIndicator() {
        return fileIndicator;
    }

    public boolean isIcCheckEnabled() {
        return icCheckEnabled;
    }
}
