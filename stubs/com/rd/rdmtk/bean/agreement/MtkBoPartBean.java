// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): blood-oxygen history.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;
import java.util.List;

public class MtkBoPartBean extends MtkBean {
    private List<BOData> list = new ArrayList<>();

    public MtkBoPartBean() {
        super(MtkBeanEnum.BoPart);
    }

    public List<BOData> getList() {
        return list;
    }

    public static class BOData {
        private int bo;
        private long watchDate;

        public int getBo() {
            return bo;
        }

        public long getWatchDate() {
            return watchDate;
        }
    }
}
