/*
 * Reads heart-rate records for each address: by day range, by exact watchDate, as batches with
 * isMerge 0 across all devices, or as a full history from a fixed start time up to today. Every
 * query sorts newest first.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.HeartRateBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchHeartDB {



    public static List<HeartRateBean> getDayHeartRateList(String address, String day) {
        // The day is widened to 00:00:00 through 23:59:59; the list holds every row of that day,
        // newest first.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(HeartRateBean.class);
    }

    public static HeartRateBean getDayHeartRate(String address, long day) {
        // Exact equality on watchDate; null when no row has that value.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(day))
                .order("watchDate desc").findFirst(HeartRateBean.class);
    }

    public static HeartRateBean getDayHeartRateFirst(String address, String day) {
        // The same day bounds as getDayHeartRateList, but findFirst returns only the latest row,
        // or null.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "").order("watchDate desc").findFirst(HeartRateBean.class);
    }


    public static List<HeartRateBean> getHeartRateNotMergeData(
            int maxLimit) {
        // Has no address filter: up to maxLimit of the newest rows with isMerge 0 from every
        // device, and a null result becomes an empty list.
        List<HeartRateBean> boList = LitePal.where("isMerge = ?", String.valueOf(0))
                .order("watchDate desc").limit(maxLimit).find(HeartRateBean.class);
        return boList == null ? new ArrayList<HeartRateBean>() : boList;
    }

    public static List<HeartRateBean> getHistoryList(String address) {
        // Runs from a fixed start time to the end of the current day from DateUtils.getNowYMD, so
        // today's rows are included and later ones are not.
        long startTime = DateUtils.Time2Long("2024-1-4 00:00:00");
        long endTime = DateUtils.Time2Long(DateUtils.getNowYMD() + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?"
                , address, startTime + "", endTime + "").order("watchDate desc").find(HeartRateBean.class);
    }
}
