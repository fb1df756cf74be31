// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): sport record notice.
package com.rd.rdmtk.bean.agreement;

public class MtkSportBean extends MtkBean {
    private boolean historyData;

    public MtkSportBean() {
        super(MtkBeanEnum.Sport);
    }

    public boolean isHistoryData() {
        return historyData;
    }
}
