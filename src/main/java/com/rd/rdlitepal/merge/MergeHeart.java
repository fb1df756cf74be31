/*
 * Merges heart-rate readings into storage, one row per address and watchDate, found through
 * WatchHeartDB.getDayHeartRate. Missing rows are inserted as given, and existing rows change only
 * when the new rate differs and passes isHeartValue.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.HeartRateBean;
import com.rd.rdlitepal.db.WatchHeartDB;

import java.util.List;

/**
 * @Des：用于 合并心率  对外公开
 */
public class MergeHeart {
    public MergeHeart() {
    }

    private void mergeHeartData(List<HeartRateBean> heartRateBeans) {
        // A null or empty list does nothing.
        if (heartRateBeans == null || heartRateBeans.isEmpty()) {
            return;
        }
        for (HeartRateBean bean : heartRateBeans) {
            mergeHeartData(bean);
        }
    }

    //保存当前心率
    private void mergeHeartData(HeartRateBean bean) {
        String address = bean.getAddress();
        HeartRateBean heartRateToDate = WatchHeartDB.getDayHeartRate(address, bean.getWatchDate());
        if (heartRateToDate == null) {
            HeartRateBean newHeart = new HeartRateBean();
            newHeart.setAddress(address);
            newHeart.setWatchDate(bean.getWatchDate());
            newHeart.setWatchHeartRate(bean.getWatchHeartRate());
            newHeart.saveToDate();
        } else {
            // For example, a stored 70 with an incoming 72 is saved, while an incoming 0 or 200 is
            // ignored; a new row skips this check.
            if (heartRateToDate.getWatchHeartRate() != bean.getWatchHeartRate() && isHeartValue(bean.getWatchHeartRate())) {
                heartRateToDate.setWatchHeartRate(bean.getWatchHeartRate());
                heartRateToDate.saveToDate();
            }
        }
    }

    /**
     * 是否为正常心率值
     *
     * @return
     */
    private boolean isHeartValue(float h) {
        // The bounds are exclusive: 0 and 200 both fail, while 199.5 passes.
        return h > 0 && h < 200;
    }
}
