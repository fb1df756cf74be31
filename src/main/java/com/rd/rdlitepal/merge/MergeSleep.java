/*
 * Writes sleep-mode records keyed by address and watchDate. It uses
 * WatchSleepDB.getFirstSleepOfTime to find a row to overwrite and creates one when none exists.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.SleepBean;
import com.rd.rdlitepal.db.WatchSleepDB;

import java.util.List;

/**
 * @Des：用于 合并睡眠  对外公开
 */
public class MergeSleep {
    // 合并当前数据
    private void mergeSleepData(List<SleepBean> sleepBeans) {
        // A null or empty list does nothing.
        if (sleepBeans == null || sleepBeans.isEmpty()) {
            return;
        }

        for (SleepBean bean : sleepBeans) {
            mergeSleepData(bean);
        }
    }

    // 合并当前数据
    private void mergeSleepData(SleepBean bean) {
        String address = bean.getAddress();
        SleepBean sleepBeanToDate = WatchSleepDB.getFirstSleepOfTime(address, bean.getWatchDate());
        // There is no comparison or range check: the incoming mode always replaces the stored one,
        // and the row is saved.
        if (sleepBeanToDate == null) {
            sleepBeanToDate = new SleepBean();

        }
        sleepBeanToDate.setAddress(address);
        sleepBeanToDate.setWatchSleepMode(bean.getWatchSleepMode());
        sleepBeanToDate.setWatchDate(bean.getWatchDate());
        sleepBeanToDate.saveToDate();
    }
}
