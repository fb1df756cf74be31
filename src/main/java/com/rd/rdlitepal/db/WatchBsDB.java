/*
 * Queries BSBean readings for each device address, either over a day, over a span of days, or at
 * one exact watchDate, always newest first.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.BSBean;
import com.rd.rdutils.DateUtils;

import java.util.List;

import org.litepal.LitePal;

public class WatchBsDB {

    public static BSBean getDayBSFirst(String address, String day) {
        // The day is widened to 00:00:00 through 23:59:59; findFirst on the descending order gives
        // the latest reading, or null.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "").order("watchDate desc").findFirst(BSBean.class);
    }

    public static BSBean getDayBS(String address, long day) {
        // Exact match on the stored watchDate; null when nothing matches.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(day))
                .order("watchDate desc").findFirst(BSBean.class);
    }

    /**
     * @param address 设备地址
     * @param day     日期
     * @return 当天的全部数据
     */
    public static List<BSBean> getDayBS(String address, String day) {
        // The same bounds as getDayBSFirst, but returning every row of the day.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(BSBean.class);
    }


    public static List<BSBean> getDayBSPartOfSlot(String address, String day, String day2) {
        // Runs from the start of day to the end of day2, inclusive; the same day for both gives
        // one full day, and a day2 earlier than day gives an empty result.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day2 + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(BSBean.class);
    }

}
