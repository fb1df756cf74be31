/*
 * Reads and aggregates MET values that LitePal stores per device address, where each day is
 * bounded by the epoch milliseconds DateUtils.Time2Long returns for 00:00:00 and 23:59:59. MetBean
 * rows hold a day total, and getDayMetFirst returns the newest one. MetPartBean rows hold partial
 * values. getDayMetPartOfSlot folds those partial values into one entry per day, with a total and
 * an average, and uses the MetBean total for today. getWeekMetPart passes that method the range
 * from the start of the week to today. checkDeviceReset deletes today's part rows when their sum
 * is larger than the day total.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.history.MetPartDayBean;
import com.rd.rdlitepal.bean.table.MetBean;
import com.rd.rdlitepal.bean.table.MetPartBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchMetDB {

    /**
     * Descending order on watchDate makes findFirst return the latest MetBean of the day, or null
     * when the day has none.
     */
    public static MetBean getDayMetFirst(String address, String ymd) {

        return LitePal.where("address = ? and watchDate between ? and ?",
                address, DateUtils.Time2Long(ymd + " 00:00:00") + "",
                DateUtils.Time2Long(ymd + " 23:59:59") + "")
                .order("watchDate desc").findFirst(MetBean.class);
    }

    public static MetPartBean getDayMetPartData(String address, long time) {
        // This is an exact match on the timestamp, so a row is found only when the caller passes
        // the same millisecond value that was stored.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(time))
                .order("watchDate desc")
                .findFirst(MetPartBean.class);
    }


    /**
     * Removes every MetPartBean of this address inside the day's bounds and leaves rows of other
     * addresses alone.
     */
    public static void clearDayMetPartData(String address, String ymd) {
        LitePal.deleteAll(MetPartBean.class,
                "address = ? and watchDate between ? and ?",
                address,
                DateUtils.Time2Long(ymd + " 00:00:00") + "",
                DateUtils.Time2Long(ymd + " 23:59:59") + ""
        );
    }


    public static List<MetPartBean> getDayForMetData(String address, String ymd) {
        List<MetPartBean> dayMetBeans = LitePal.where("address = ? and watchDate between ? and ?",
                address, DateUtils.Time2Long(ymd + " 00:00:00") + "",
                DateUtils.Time2Long(ymd + " 23:59:59") + "")
                .order("watchDate desc")
                .find(MetPartBean.class);
        return dayMetBeans;
    }


    public static MetPartDayBean getDayMetPartOfSlot(String address, String startYMD, String endYmd) {
        String startTime = DateUtils.Time2Long(startYMD + " 00:00:00") + "";
        String endTime = DateUtils.Time2Long(endYmd + " 23:59:59") + "";
        List<MetPartBean> list = LitePal
                .where("address = ? and watchDate between ? and ?",
                        address, startTime, endTime)
                .order("watchDate desc")
                .find(MetPartBean.class);
        String nowYMD = DateUtils.getNowYMD();
        MetBean metBeanFirst = getDayMetFirst(address, nowYMD);
        MetPartDayBean infoBean = new MetPartDayBean();
        List<String> dayList = new ArrayList<>();
        // Rows arrive newest first. The first row seen for a day becomes that day's entry, and
        // each later, older row of the same day adds its value into that entry.
        for (int i = 0; i < list.size(); i++) {
            MetPartBean data = list.get(i);
            String ymd = DateUtils.long2YMD(data.getWatchDate());
            //Record each day to calculate the average value
            if (dayList.contains(ymd)) {
                // Finds the kept entry for the same day. Today's entry is skipped, so today keeps
                // only its first-seen value, which is the MetBean total when one exists.
                for (MetPartBean bean : infoBean.getList()) {
                    String ymd1 = DateUtils.long2YMD(bean.getWatchDate());
                    if (nowYMD.equals(ymd1))
                        continue;
                    if (ymd1.equals(ymd)) {
                        //Accumulate met value
                        bean.setWatchMet(bean.getWatchMet() + data.getWatchMet());
                    }
                }

            } else {
                //new day
                dayList.add(ymd);
                //Today's entry takes the day's total from the MetBean record
                if (nowYMD.equals(ymd) && metBeanFirst != null) {
                    // This changes only the in-memory bean that was fetched. Nothing is saved
                    // here.
                    data.setWatchMet(metBeanFirst.getWatchMet());
                }
                infoBean.getList().add(data);
            }
        }

        for (MetPartBean bean : infoBean.getList()) {
            // Sums the daily entries, passing the running total through decimalTo2 after each
            // addition. For example, entries of 2.0, 3.0 and 5.0 give a total of 10.0 and an
            // average of 10.0 / 3.
            infoBean.setTotalMet(StringUtils.decimalTo2(infoBean.getTotalMet() + bean.getWatchMet(), 1));
        }
        // Without this guard an empty range would divide by zero. In that case the average keeps
        // its default.
        if (infoBean.getList().size() > 0) {
            infoBean.setAverageMet(StringUtils.decimalTo2(infoBean.getTotalMet() / infoBean.getList().size(), 1));
        }

        return infoBean;
    }


    /**
     * Get the met data of the current week
     */
    public static MetPartDayBean getWeekMetPart(String address) {
        String nowYMD = DateUtils.getNowYMD();
        // Steps back from today by the value dayForWeek returns. For example, a result of 3 covers
        // today plus the three days before it.
        String startTime = DateUtils.getYMDBefYMD(nowYMD, 0, -DateUtils.dayForWeek(nowYMD));
        LogUtils.d("getWeekMetPart startTime = " + startTime + " nowYMD = " + nowYMD);
        return getDayMetPartOfSlot(address, startTime, nowYMD);
    }


    /**
     * Detect whether the device has restarted and clear the part data of the current day
     **/

    public static void checkDeviceReset(String address) {
        // With no address there is nothing to match, so the check is skipped.
        if (StringUtils.isEmpty(address)) {
            return;
        }
        String nowYMD = DateUtils.getNowYMD();
        List<MetPartBean> list = LitePal
                .where("address = ? and watchDate between ? and ?",
                        address, DateUtils.Time2Long(nowYMD + " 00:00:00") + "",
                        DateUtils.Time2Long(nowYMD + " 23:59:59") + "")
                .find(MetPartBean.class);
        if (list == null || list.isEmpty()) {
            return;
        }
        float totalMet = 0;
        for (MetPartBean bean : list) {
            totalMet += bean.getWatchMet();
        }
        //Get today's historical total data
        MetBean metBeanFirst = getDayMetFirst(address, nowYMD);
        // When today's parts add up to more than the device's own total, the device counter is
        // taken to have restarted, and the part rows are deleted one by one. When today has no
        // MetBean, nothing is deleted.
        if (metBeanFirst != null && totalMet > metBeanFirst.getWatchMet()) {
            for (MetPartBean bean : list) {
                bean.delete();
            }
        }
    }
}
