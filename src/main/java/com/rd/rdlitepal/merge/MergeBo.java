/*
 * Writes blood-oxygen readings to local storage, one row per address and watchDate. A reading with
 * no stored row becomes a new row, and an existing row is overwritten only when the value differs
 * and lies between 0 and 100.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.BOBean;
import com.rd.rdlitepal.db.WatchBoDB;

import java.util.List;

/**
 * @Des：用于 合并血氧  对外公开
 */
public class MergeBo {
    public MergeBo() {
    }

    /**
     * 合并血氧
     *
     * @param boBeans
     */
    private void mergeBoData(List<BOBean> boBeans) {
        // A null or empty list does nothing.
        if (boBeans == null || boBeans.isEmpty()) {
            return;
        }
        for (BOBean bean : boBeans) {
            mergeBoData(bean);
        }
    }

    //保存血氧的数据
    private void mergeBoData(BOBean bean) {
        String address = bean.getAddress();
        BOBean boToDate = WatchBoDB.getDayBO(address, bean.getWatchDate());
        // A new row takes the value as given, without the range check that updates use.
        if (boToDate == null) {
            BOBean newBO = new BOBean();
            newBO.setAddress(address);
            newBO.setWatchDate(bean.getWatchDate());
            newBO.setWatchBO(bean.getWatchBO());
            newBO.saveToDate();
        } else {
            // For example, a stored 97 with an incoming 98 is saved, while an incoming 120 is
            // ignored.
            if (boToDate.getWatchBO() != bean.getWatchBO() && isBoValue(bean.getWatchBO())) {
                boToDate.setWatchBO(bean.getWatchBO());
                boToDate.saveToDate();
            }
        }
    }

    /**
     * 是否为正常血氧值
     *
     * @return
     */
    private boolean isBoValue(float b) {
        return b >= 0 && b <= 100;
    }
}
