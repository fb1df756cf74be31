/*
 * Reads VapourBean rows from the LitePal store, filtered by device address and by watchDate, a
 * long timestamp. Each day or range query turns date strings into bounds by appending 00:00:00 and
 * 23:59:59, converting them with DateUtils.Time2Long, and passing the results as strings to a
 * between clause. getDayVapourPartOfSlot builds on the range query: it folds the records into one
 * entry per calendar day, and it keeps a running total and the largest daily sum.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.history.VapourPartDayBean;
import com.rd.rdlitepal.bean.table.VapourBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * @Des：供氧  对外公开
 */
public class WatchVapourDB {
    /**
     * 获取当条记录
     *
     * @param address
     * @param watchTime
     * @return
     */
    public static List<VapourBean> getDayVapourBeanList(String address, String watchTime) {
        // The two bounds cover the whole given day inclusively, from its first second to its last.
        String startTime = DateUtils.Time2Long(watchTime + " 00:00:00") + "";
        String endTime = DateUtils.Time2Long(watchTime + " 23:59:59") + "";
        // The newest record comes first, and every match for the address is returned; the list is
        // empty when nothing matches.
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime, endTime).order("watchDate desc").find(VapourBean.class);
    }

    /**
     * 获取当条记录
     *
     * @param address
     * @param watchTime
     * @return
     */
    public static VapourBean getDayVapourBean(String address, long watchTime) {
        // Matches the timestamp exactly, so a record even a millisecond off is not found, and the
        // result is null when no row matches.
        VapourBean bean = LitePal.where("address = ? and watchDate = ?", address, String.valueOf(watchTime)).order("watchDate desc").findFirst(VapourBean.class);
        return bean;
    }

    /**
     * 获取当条记录
     *
     * @param address
     * @param watchTime
     * @return
     */
    public static VapourBean getDayVapourBeanFirst(String address, String watchTime) {
        String startTime = DateUtils.Time2Long(watchTime + " 00:00:00") + "";
        String endTime = DateUtils.Time2Long(watchTime + " 23:59:59") + "";
        // Because the order is descending, the first row is the latest record of that day.
        VapourBean bean = LitePal.where("address = ? and watchDate between ? and ?", address, startTime, endTime).order("watchDate desc").findFirst(VapourBean.class);
        return bean;
    }

    /**
     * 获取一段日期数据
     *
     * @param watchStartTime
     * @param watchEndTime
     * @return
     */
    public static VapourPartDayBean getDayVapourPartOfSlot(String address, String watchStartTime, String watchEndTime) {
        // The start bound is midnight of the first day and the end bound is the last second of the
        // last day, so both end days are included.
        String startTime = DateUtils.Time2Long(watchStartTime + " 00:00:00") + "";
        String endTime = DateUtils.Time2Long(watchEndTime + " 23:59:59") + "";
        List<VapourBean> vapourList = LitePal.where("address = ? and watchDate between ? and ?", address, startTime, endTime).order("watchDate desc").find(VapourBean.class);
        VapourPartDayBean vapourPartDayBean = new VapourPartDayBean();

        List<String> vapourTimeList = new ArrayList<>();
        for (int i = 0; i < vapourList.size(); i++) {
            VapourBean vapourBean = vapourList.get(i);

            long time = vapourBean.getWatchDate();
            String dateStr = DateUtils.long2YMD(time);
            //如果存在数据，则加起来
            boolean haveDate = false;
            // Records arrive newest first, so the first record seen for a day becomes that day's
            // entry, and later records of the same day are added into it. This changes only the
            // fetched bean in memory; nothing is saved.
            if (vapourTimeList.contains(dateStr)) {
                haveDate = true;
            } else {
                vapourTimeList.add(dateStr);
                vapourPartDayBean.getList().add(vapourBean);
            }
            if (haveDate) {
                // A linear search finds the entry for that day; for example, readings of 3 then 5
                // on one day leave the entry at 8.
                for (VapourBean bean : vapourPartDayBean.getList()) {
                    String dateStrTemp = DateUtils.long2YMD(bean.getWatchDate());
                    if (dateStrTemp.equals(dateStr)) {
                        bean.setValue(bean.getValue() + vapourBean.getValue());
                        break;
                    }
                }
            }
            // Every record counts toward the total, whether it started a new day or was merged
            // into one.
            vapourPartDayBean.setTotalTimes(vapourPartDayBean.getTotalTimes() + vapourBean.getValue());
        }

        //找最大值
        for (VapourBean bean : vapourPartDayBean.getList()) {
            // The maximum is taken over daily sums, not single readings: days summing to 8 and 4
            // give 8.
            if (vapourPartDayBean.getMaxTimes() < bean.getValue()) {
                vapourPartDayBean.setMaxTimes(bean.getValue());
            }
        }
        // An empty query yields the bean with an empty list, and the total and maximum are left
        // unchanged.
        return vapourPartDayBean;
    }
}
