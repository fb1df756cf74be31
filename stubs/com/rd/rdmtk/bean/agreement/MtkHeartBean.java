// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): a heart-rate reading.
package com.rd.rdmtk.bean.agreement;

public class MtkHeartBean extends MtkBean {
    private long watchDate;
    private int heartRate;

    public MtkHeartBean() {
        super(MtkBeanEnum.Heart);
    }

    public long getWatchDate() {
        return watchDate;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
