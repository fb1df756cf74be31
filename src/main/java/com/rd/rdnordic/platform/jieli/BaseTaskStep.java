package com.rd.rdnordic.platform.jieli;

public abstract class BaseTaskStep implements TaskStep {

    private NextStep nextStep;
    protected String tag = getClass().getSimpleName();

    @Override
    public void next(TaskRequest taskRequest) {
        if (nextStep != null) {
            nextStep.next(taskRequest);
        }
    }

    @Override
    public void setINextTask(NextStep nextStep) {
        this.nextStep = nextStep;
    }

    @Override
    public void next(TaskResult taskResult) {
        if (nextStep != null) {
            nextStep.next(taskResult);
        }
    }
}
