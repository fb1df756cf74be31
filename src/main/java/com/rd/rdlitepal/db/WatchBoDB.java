/*
 * Looks up BOBean readings for each device address by watchDate. Queries match either a day range,
 * from the start of a day to its end, or one exact watchDate, and all sort newest first.
 * getBoNotMergeData returns rows whose isMerge is 0 across every device.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.BOBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchBoDB {

    /**
     * @param address 设备地址
     * @return null或bean
     */
    public static BOBean getDayBOFirst(String address, String day) {
        // findFirst on the descending order yields the latest reading of that day, or null.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "").order("watchDate desc").findFirst(BOBean.class);
    }

    /**
     * @param address     设备地址
     * @param updateToday 同步得到的
     */
    public static BOBean getDayBO(String address, long updateToday) {
        // Plain equality on watchDate, so the long must match the stored value exactly; null when
        // nothing matches.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(updateToday))
                .order("watchDate desc").findFirst(BOBean.class);
    }

    /**
     * @param address 设备地址
     * @param day     日期
     * @return 当天的全部数据
     */
    public static List<BOBean> getDayBO(String address, String day) {
        // The same day bounds as getDayBOFirst, but returning every row instead of only the
        // latest.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(BOBean.class);
    }

    public static List<BOBean> getBoNotMergeData(
            int maxLimit) {
        // Has no address filter: it takes up to maxLimit of the newest rows with isMerge 0 from
        // all devices, and a null result becomes an empty list.
        List<BOBean> boList = LitePal.where("isMerge = ?", String.valueOf(0))
                .order("watchDate desc").limit(maxLimit).find(BOBean.class);
        return boList == null ? new ArrayList<BOBean>() : boList;
    }

    public static List<BOBean> getAllBOHistory(String address) {
        // History runs from a fixed start time to the end of the current day from
        // DateUtils.getNowYMD, so rows dated after today are left out.
        long startTime = DateUtils.Time2Long("2024-1-4 00:00:00");
        long endTime = DateUtils.Time2Long(DateUtils.getNowYMD() + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(BOBean.class);
    }

}
