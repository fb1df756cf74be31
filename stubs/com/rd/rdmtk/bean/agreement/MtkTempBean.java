// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): a temperature reading.
package com.rd.rdmtk.bean.agreement;

public class MtkTempBean extends MtkBean {
    private long watchDate;
    private float temp;

    public MtkTempBean() {
        super(MtkBeanEnum.Temp);
    }

    public long getWatchDate() {
        return watchDate;
    }

    public float getTemp() {
        return temp;
    }
}
