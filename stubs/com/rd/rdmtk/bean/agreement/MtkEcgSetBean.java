// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): ECG measurement start/stop.
package com.rd.rdmtk.bean.agreement;

public class MtkEcgSetBean extends MtkBean {
    private boolean start;

    public MtkEcgSetBean() {
        super(MtkBeanEnum.EcgSet);
    }

    public boolean isStart() {
        return start;
    }
}
