/*
 * Mutable holder for the state of one transfer: a block index and block size, an offset within a
 * total size, and a retry count. No value is checked or derived, so callers set and read each
 * field directly.
 */
package com.rd.rdnordic.platform.jieli;

/**
 * OTA升级进度信息封装类
 */
public class TransferProgress {
    private int index;
    private int blockSize;
    private long offset;
    private long totalSize;
    private int retryCount;

    /**
     * Argument order differs from field order: index, totalSize, offset, retryCount, then
     * blockSize, so swapping the two long or the last two int arguments still compiles.
     */
    public TransferProgress(int index, long totalSize, long offset, int retryCount, int blockSize) {
        this.index = index;
        this.totalSize = totalSize;
        this.offset = offset;
        this.retryCount = retryCount;
        this.blockSize = blockSize;
    }

    public int getIndex() {
        return index;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getOffset() {
        return offset;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
