// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): ECG settings.
package com.rd.rdmtk.bean.agreement;

public class MtkEcgSetInfoBean extends MtkBean {
    private int ecgSpeed, ecgDimension, ecgRate, ecgGain;

    public MtkEcgSetInfoBean() {
        super(MtkBeanEnum.EcgSetInfo);
    }

    public int getEcgSpeed() {
        return ecgSpeed;
    }

    public int getEcgDimension() {
        return ecgDimension;
    }

    public int getEcgRate() {
        return ecgRate;
    }

    public int getEcgGain() {
        return ecgGain;
    }
}
