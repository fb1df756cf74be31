// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): a blood-pressure reading.
package com.rd.rdmtk.bean.agreement;

public class MtkBpBean extends MtkBean {
    private int hp, lp;
    private long watchDate;

    public MtkBpBean() {
        super(MtkBeanEnum.Bp);
    }

    public int getHp() {
        return hp;
    }

    public int getLp() {
        return lp;
    }

    public long getWatchDate() {
        return watchDate;
    }
}
