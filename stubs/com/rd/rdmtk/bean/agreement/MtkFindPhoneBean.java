// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): find-phone request.
package com.rd.rdmtk.bean.agreement;

public class MtkFindPhoneBean extends MtkBean {
    private boolean check;

    public MtkFindPhoneBean() {
        super(MtkBeanEnum.FindPhone);
    }

    public boolean isCheck() {
        return check;
    }
}
