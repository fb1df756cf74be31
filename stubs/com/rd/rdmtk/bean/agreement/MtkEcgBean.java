// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): ECG history.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's, nothing fills these fields here: lists stay empty and numbers stay 0.
 */
public class MtkEcgBean extends MtkBean {
    private List<EcgData> ecgDataList = new ArrayList<>();

    public MtkEcgBean() {
        super(MtkBeanEnum.EcgPart);
    }

    public List<EcgData> getEcgDataList() {
        return ecgDataList;
    }

    public static class EcgData {
        private long watchDate;
        private int avgHr, maxHr, minHr;
        private ArrayList<Integer> ecgList = new ArrayList<>();
        private ArrayList<Integer> hrList = new ArrayList<>();

        public long getWatchDate() {
            return watchDate;
        }

        public int getAvgHr() {
            return avgHr;
        }

        public int getMaxHr() {
            return maxHr;
        }

        public int getMinHr() {
            return minHr;
        }

        public ArrayList<Integer> getEcgList() {
            return ecgList;
        }

        public ArrayList<Integer> getHrList() {
            return hrList;
        }
    }
}
