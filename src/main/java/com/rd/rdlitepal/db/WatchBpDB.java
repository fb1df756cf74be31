/*
 * Looks up BPBean readings for each device address by watchDate: the latest of a day, all rows of
 * a day, an exact timestamp, a history range, or a batch with isMerge 0. Every query sorts newest
 * first.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.BPBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchBpDB {

    /**
     * @param address 设备地址
     * @return null或bean
     */
    public static BPBean getDayBPFirst(String address, String day) {
        // Day range; the descending order makes findFirst return that day's latest reading, or
        // null.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "").order("watchDate desc").findFirst(BPBean.class);
    }

    /**
     * @param address 设备地址
     * @param day     今日的日期
     */
    public static BPBean getDayBP(String address, long day) {
        // Exact equality on watchDate; the long must match the stored value, and the result is
        // null otherwise.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(day))
                .order("watchDate desc").findFirst(BPBean.class);
    }

    /**
     * @param address 设备地址
     * @param today   日期
     * @return 当天的全部数据
     */
    public static List<BPBean> getDayBP(String address, String today) {
        // The String overload returns all rows of that day; the long overload returns at most one
        // row at an exact time.
        long startTime = DateUtils.Time2Long(today + " 00:00:00");
        long endTime = DateUtils.Time2Long(today + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(BPBean.class);
    }

    public static List<BPBean> getBpNotMergeData(
            int maxLimit) {
        // Up to maxLimit of the newest rows with isMerge 0 from every address; never null.
        List<BPBean> bpList = LitePal.where("isMerge = ?", String.valueOf(0))
                .order("watchDate desc").limit(maxLimit).find(BPBean.class);
        return bpList == null ? new ArrayList<BPBean>() : bpList;
    }

    public static List<BPBean> getAllBPHistory(String address, String day) {
        // Runs from a fixed start time to the end of the day the caller gives, not to today as in
        // WatchBoDB.
        long startTime = DateUtils.Time2Long("2024-1-4 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?"
                , address, startTime + "", endTime + "").order("watchDate desc").find(BPBean.class);
    }
}
