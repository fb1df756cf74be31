/*
 * A named transfer step that starts, stops, logs through a callback, and forwards errors or
 * progress to a linked next listener.
 */
package com.rd.rdnordic.platform.jieli;

public interface TransferTask extends OnUpgradeUnfinishedListener {
    void setINextTask(OnUpgradeUnfinishedListener iNextTask);

    void setOnTransferLogCallback(OnLogListener callback);

    void startTransfer();

    void stopTransfer();

    void onTransferLog(String log);

    String getName();
}
