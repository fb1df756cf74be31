// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): heart-rate history.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;
import java.util.List;

public class MtkHeartPartBean extends MtkBean {
    private List<HeartRateData> list = new ArrayList<>();

    public MtkHeartPartBean() {
        super(MtkBeanEnum.HeartPart);
    }

    public List<HeartRateData> getList() {
        return list;
    }

    public static class HeartRateData {
        private long watchDate;
        private int heartRate;

        public long getWatchDate() {
            return watchDate;
        }

        public int getHeartRate() {
            return heartRate;
        }
    }
}
