package com.rd.rdnordic.platform.jieli;

import com.jieli.jl_rcsp.util.JL_Log;

public abstract class AbstractTransferTask implements TransferTask {

    protected String tag = getClass().getSimpleName();
    private NextStep nextTask;
    private OnLogListener transferLogCallback;

    @Override
    public void onTransferLog(String log) {
        JL_Log.d(tag, "onTransferLog------>" + log);
        if (transferLogCallback != null)
            transferLogCallback.onLog(log);
    }

    @Override
    public void setINextTask(NextStep iNextTask) {
        this.nextTask = iNextTask;
    }

    @Override
    public void setOnTransferLogCallback(OnLogListener transferLogCallback) {
        this.transferLogCallback = transferLogCallback;
    }


    @Override
    public void next(TaskResult taskResult) {
        if (null != nextTask)
            nextTask.next(taskResult);
    }

    @Override
    public void next(TaskRequest taskRequest) {
        onTransferLog(taskRequest.message);
        if (null != nextTask)
            nextTask.next(taskRequest);
    }
}
