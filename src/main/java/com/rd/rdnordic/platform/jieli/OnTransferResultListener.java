package com.rd.rdnordic.platform.jieli;

/**
 * OTA文件传输结果监听器
 */
public interface OnTransferResultListener extends OnLogListener {
    /**
     * 收到文件传输结果回调
     *
     * @param task 传输任务
     * @param code 结果码
     */
    void onTransferResult(TransferTask task, int code);
}
