// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): headset state.
package com.rd.rdmtk.bean.agreement;

public class MtkHeadsetBean extends MtkBean {
    private boolean check;

    public MtkHeadsetBean() {
        super(MtkBeanEnum.Headset);
    }

    public boolean isCheck() {
        return check;
    }
}
