/*
 * Merges breathing-time readings into storage, per address and watchDate, using lookups through
 * WatchBreatheDB. New rows are inserted as given, and existing rows are updated only when the
 * value changed and is in range.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.BreatheBean;
import com.rd.rdlitepal.db.WatchBreatheDB;

import java.util.List;

/**
 * @Des：用于 合并呼吸  对外公开
 */
public class MergeBreathe {
    // 合并当前数据
    private void mergeBreatheData(List<BreatheBean> breatheBeans) {
        // A null or empty list returns without touching storage.
        if (breatheBeans == null || breatheBeans.isEmpty()) {
            return;
        }

        for (BreatheBean bean : breatheBeans) {
            mergeBreatheData(bean);
        }
    }

    // 合并当前
    private void mergeBreatheData(BreatheBean bean) {
        String address = bean.getAddress();
        BreatheBean breatheToDate = WatchBreatheDB.getDayBreathe(address, bean.getWatchDate());

        if (breatheToDate == null) {
            BreatheBean newBreathe = new BreatheBean();
            newBreathe.setAddress(address);
            newBreathe.setWatchDate(bean.getWatchDate());
            newBreathe.setBreatheTime(bean.getBreatheTime());
            newBreathe.saveToDate();
        } else {
            // Both conditions must hold; for example, a stored 10 with an incoming 12 is written,
            // but an incoming 1500 is dropped because it is above 1440.
            if (breatheToDate.getBreatheTime() != bean.getBreatheTime() && isBreathValue(bean.getBreatheTime())) {
                breatheToDate.setBreatheTime(bean.getBreatheTime());
                breatheToDate.saveToDate();
            }
        }
    }

    /**
     * The bounds are inclusive at both ends, so 0 and 1440 both pass.
     */
    private boolean isBreathValue(float b) {
        return b >= 0 && b <= 1440;
    }
}
