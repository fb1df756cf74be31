// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): one step record.
package com.rd.rdmtk.bean.other;

public class StepData {
    private long watchDate;
    private int step;
    private float distance, calorie;

    public long getWatchDate() {
        return watchDate;
    }

    public int getStep() {
        return step;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalorie() {
        return calorie;
    }
}
