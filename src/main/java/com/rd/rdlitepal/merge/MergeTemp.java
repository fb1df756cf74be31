/*
 * Merges body-temperature readings into storage keyed by address and watchDate. It inserts a new
 * row as given when WatchTempDB finds none, and otherwise updates only when the value changed and
 * passes isTempValue.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.TempBean;
import com.rd.rdlitepal.db.WatchTempDB;

import java.util.List;

/**
 * @Des：用于 合并体温  对外公开
 */
public class MergeTemp {
    public MergeTemp() {
    }

    private void mergeTempData(List<TempBean> tempBeans) {
        // A null or empty list does nothing.
        if (tempBeans == null || tempBeans.isEmpty()) {
            return;
        }
        for (TempBean bean : tempBeans) {
            mergeTempData(bean);
        }
    }

    //保存当前体温
    private void mergeTempData(TempBean bean) {
        String address = bean.getAddress();
        TempBean tempToDate = WatchTempDB.getDayTemp(address, bean.getWatchDate());
        if (tempToDate == null) {
            TempBean newTemp = new TempBean();
            newTemp.setAddress(address);
            newTemp.setWatchDate(bean.getWatchDate());
            newTemp.setWatchTemp(bean.getWatchTemp());
            newTemp.saveToDate();
        } else {
            // For example, a stored 36.5 with an incoming 36.8 is saved, while an incoming 0 is
            // ignored; a new row skips this check.
            if (tempToDate.getWatchTemp() != bean.getWatchTemp() && isTempValue(bean.getWatchTemp())) {
                tempToDate.setWatchTemp(bean.getWatchTemp());
                tempToDate.saveToDate();
            }
        }
    }

    /**
     * 是否为正常体温值
     *
     * @return
     */
    private boolean isTempValue(float t) {
        // The bounds are exclusive: 30 and 50 fail, while 30.1 passes.
        return t > 30 && t < 50;
    }
}
