/*
 * Stores sport sessions in one of two ways, chosen by device type. Sessions recorded on the phone
 * go straight to WatchSportDB.savePhoneSport together with their track points. Every other session
 * is matched on address, watchDate, sport mode and device type; the stored row is created if
 * missing, and then every metric is replaced by the incoming value.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.SportBean;
import com.rd.rdlitepal.db.WatchSportDB;

import java.util.List;

/**
 * @Des：用于 合并运动  对外公开
 */
public class MergeSport {
    //保存当前运动的数据
    private void mergeSportData(List<SportBean> sportBeans) {
        // A null or empty list returns without touching storage.
        if (sportBeans == null || sportBeans.isEmpty()) {
            return;
        }
        for (SportBean bean : sportBeans) {
            mergeSportData(bean);
        }
    }

    private void mergeSportData(SportBean bean) {
        String address = bean.getAddress();
        long watchDate = bean.getWatchDate();
        int sportMode = bean.getSportMode();
        int type = bean.getDevicesType();
        // The phone path returns early, so fields set below, such as dataText and the heart rates,
        // never reach it. It does receive the latitude-longitude list, which the device path never
        // copies.
        if (type == WatchSportDB.DEVICES_TYPE_PHONE) {
            WatchSportDB.savePhoneSport(bean.getSportMode(), bean.getWatchDate()
                    , bean.getSportTime(), bean.getDistance(), bean.getCalorie()
                    , bean.getStep(), bean.getmCurrentSpeed()
                    , bean.getMaxCurrentSpeed(), bean.getAveCurrentSpeed()
                    , bean.getMinCurrentSpeed(), bean.getMaxBp(), bean.getAveBp()
                    , bean.getMinBp(), bean.getLatLngList());
            return;
        }
        // The lookup uses all four keys, so the same time with a different mode or device type
        // gives a separate row.
        SportBean sportToDate = WatchSportDB.getDaySportByModelType(address, watchDate, sportMode, type);
        //为空，则插入，否则，更新
        if (sportToDate == null) {
            // Key fields are set only on a new row, because an existing row already matches them.
            sportToDate = new SportBean();
            sportToDate.setAddress(address);
            sportToDate.setDevicesType(type);
            sportToDate.setWatchDate(bean.getWatchDate());
        }

        // Every metric is overwritten without comparison to the stored values, so a later sync
        // with smaller numbers replaces larger ones.
        sportToDate.setDataText(bean.getDataText());
        sportToDate.setDistance(bean.getDistance());
        sportToDate.setSportMode(bean.getSportMode());
        sportToDate.setSportTime(bean.getSportTime());
        sportToDate.setCalorie(bean.getCalorie());
        sportToDate.setStep(bean.getStep());

        sportToDate.setmCurrentSpeed(bean.getmCurrentSpeed());
        sportToDate.setMaxCurrentSpeed(bean.getMaxCurrentSpeed());
        sportToDate.setMinCurrentSpeed(bean.getMinCurrentSpeed());
        sportToDate.setAveCurrentSpeed(bean.getAveCurrentSpeed());

        sportToDate.setMaxHeartRate(bean.getMaxHeartRate());
        sportToDate.setMinHeartRate(bean.getMinHeartRate());
        sportToDate.setAveHeartRate(bean.getAveHeartRate());

        sportToDate.setMaxBp(bean.getMaxBp());
        sportToDate.setMinBp(bean.getMinBp());
        sportToDate.setAveBp(bean.getAveBp());

        sportToDate.saveToDate();
    }
}
