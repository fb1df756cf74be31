// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): a blood-oxygen reading.
package com.rd.rdmtk.bean.agreement;

public class MtkBoBean extends MtkBean {
    private int bo;
    private long watchDate;

    public MtkBoBean() {
        super(MtkBeanEnum.Bo);
    }

    public int getBo() {
        return bo;
    }

    public long getWatchDate() {
        return watchDate;
    }
}
