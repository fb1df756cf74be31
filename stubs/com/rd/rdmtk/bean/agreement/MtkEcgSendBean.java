// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): live ECG data.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;

public class MtkEcgSendBean extends MtkBean {
    private int ecgHeartRate;
    private ArrayList<Integer> ecgList = new ArrayList<>();

    public MtkEcgSendBean() {
        super(MtkBeanEnum.EcgSend);
    }

    public int getEcgHeartRate() {
        return ecgHeartRate;
    }

    public ArrayList<Integer> getEcgList() {
        return ecgList;
    }
}
