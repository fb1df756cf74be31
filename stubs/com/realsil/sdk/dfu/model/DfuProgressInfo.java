// Stand-in for Realtek's rtk-dfu DfuProgressInfo (the SDK is not served): the progress of a DFU.
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private int bytesSent, maxFileCount, currentFileIndex, binId, imageId, imageVersion, remainBytes;
    private boolean throughput;

    public void setBytesSent(int bytesSent) {
        this.bytesSent = bytesSent;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public int getNextFileIndex() {
        return currentFileIndex + 1;
    }

    public void setCurrentFileIndex(int index) {
        currentFileIndex = index;
    }

    public void initialize(int binId, int imageId, int imageVersion, int remainBytes, boolean throughput) {
        this.binId = binId;
        this.imageId = imageId;
        this.imageVersion = imageVersion;
        this.remainBytes = remainBytes;
        this.throughput = throughput;
        bytesSent = 0;
    }
}
