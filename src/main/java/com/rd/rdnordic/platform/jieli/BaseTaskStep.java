/*
 * Abstract link in a chain of steps: it keeps one successor listener and hands it either a
 * TransferError or a TransferProgress, doing nothing until setINextTask has supplied a non-null
 * successor.
 */
package com.rd.rdnordic.platform.jieli;

public abstract class BaseTaskStep implements ChainTask {

    private OnUpgradeUnfinishedListener nextStep;
    protected String tag = getClass().getSimpleName();

    @Override
    public void next(TransferError taskRequest) {
        if (nextStep != null) {
            nextStep.next(taskRequest);
        }
    }

    @Override
    public void setINextTask(OnUpgradeUnfinishedListener nextStep) {
        this.nextStep = nextStep;
    }

    @Override
    public void next(TransferProgress taskResult) {
        if (nextStep != null) {
            nextStep.next(taskResult);
        }
    }
}
