// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): blood-pressure history.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;
import java.util.List;

public class MtkBpPartBean extends MtkBean {
    private List<BpData> list = new ArrayList<>();

    public MtkBpPartBean() {
        super(MtkBeanEnum.BpPart);
    }

    public List<BpData> getList() {
        return list;
    }

    public static class BpData {
        private int hp, lp;
        private long watchDate;

        public int getHp() {
            return hp;
        }

        public int getLp() {
            return lp;
        }

        public long getWatchDate() {
            return watchDate;
        }
    }
}
