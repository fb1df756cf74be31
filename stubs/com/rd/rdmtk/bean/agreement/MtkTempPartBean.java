// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): temperature history.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;
import java.util.List;

public class MtkTempPartBean extends MtkBean {
    private List<TempData> list = new ArrayList<>();

    public MtkTempPartBean() {
        super(MtkBeanEnum.TempPart);
    }

    public List<TempData> getList() {
        return list;
    }

    public static class TempData {
        private long watchDate;
        private float temp;

        public long getWatchDate() {
            return watchDate;
        }

        public float getTemp() {
            return temp;
        }
    }
}
