// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): remote camera command.
package com.rd.rdmtk.bean.agreement;

public class MtkCameraBean extends MtkBean {
    private int status;

    public MtkCameraBean() {
        super(MtkBeanEnum.Camera);
    }

    public int getStatus() {
        return status;
    }
}
