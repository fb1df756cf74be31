// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): sleep history.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;
import java.util.List;

public class MtkSleepBean extends MtkBean {
    private List<SleepData> list = new ArrayList<>();
    private long maxDate;

    public MtkSleepBean() {
        super(MtkBeanEnum.Sleep);
    }

    public List<SleepData> getList() {
        return list;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public static class SleepData {
        private long watchDate;
        private int mode;

        public long getWatchDate() {
            return watchDate;
        }

        public int getMode() {
            return mode;
        }
    }
}
