/*
 * Base for transfer tasks that keeps one downstream listener and one log callback and forwards
 * progress, errors and log lines to them. Each error's message also goes through onTransferLog
 * before the listener sees the error.
 */
package com.rd.rdnordic.platform.jieli;

import com.jieli.jl_rcsp.util.JL_Log;

public abstract class AbstractTransferTask implements TransferTask {

    /**
     * The log tag is the runtime subclass's simple name, so each concrete task logs under its own
     * name.
     */
    protected String tag = getClass().getSimpleName();
    private OnUpgradeUnfinishedListener nextTask;
    private OnLogListener transferLogCallback;

    @Override
    public void onTransferLog(String log) {
        JL_Log.d(tag, "onTransferLog------>" + log);
        if (transferLogCallback != null)
            transferLogCallback.onLog(log);
    }

    @Override
    public void setINextTask(OnUpgradeUnfinishedListener iNextTask) {
        this.nextTask = iNextTask;
    }

    @Override
    public void setOnTransferLogCallback(OnLogListener transferLogCallback) {
        this.transferLogCallback = transferLogCallback;
    }


    @Override
    public void next(TransferProgress taskResult) {
        if (null != nextTask)
            nextTask.next(taskResult);
    }

    @Override
    public void next(TransferError taskRequest) {
        onTransferLog(taskRequest.message);
        if (null != nextTask)
            nextTask.next(taskRequest);
    }
}
