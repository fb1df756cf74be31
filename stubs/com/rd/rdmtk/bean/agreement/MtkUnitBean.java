// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): unit settings.
package com.rd.rdmtk.bean.agreement;

public class MtkUnitBean extends MtkBean {
    private int unit, temp;

    public MtkUnitBean() {
        super(MtkBeanEnum.Unit);
    }

    public int getUnit() {
        return unit;
    }

    public int getTemp() {
        return temp;
    }
}
