/*
 * Stores blood-pressure readings keyed by address and watchDate. It creates the row when WatchBpDB
 * finds none and otherwise overwrites both the high and low values.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.BPBean;
import com.rd.rdlitepal.db.WatchBpDB;

import java.util.List;

/**
 * @Des：用于 合并血压  对外公开
 */
public class MergeBp {
    public MergeBp() {
    }

    /**
     * 合并血压
     *
     * @param bpBeans
     */
    private void mergeBpData(List<BPBean> bpBeans) {
        // A null or empty list is a no-op.
        if (bpBeans == null || bpBeans.isEmpty()) {
            return;
        }
        for (BPBean bean : bpBeans) {
            mergeBpData(bean);
        }
    }

    // 保存血压的数据
    private void mergeBpData(BPBean bean) {
        String address = bean.getAddress();
        BPBean bpToDate = WatchBpDB.getDayBP(address, bean.getWatchDate());
        // There is no range or change check: the incoming pair always replaces the stored pair and
        // is saved.
        if (bpToDate == null) {
            bpToDate = new BPBean();
            bpToDate.setAddress(address);
            bpToDate.setWatchDate(bean.getWatchDate());
        }
        bpToDate.setWatchHp(bean.getWatchHp());
        bpToDate.setWatchLp(bean.getWatchLp());
        bpToDate.saveToDate();
    }

}
